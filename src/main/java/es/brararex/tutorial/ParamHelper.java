/*
 * Layout-type codes that the fragment reads to choose its page layout.
 */
package es.brararex.tutorial;

public abstract class ParamHelper
{
    public static final int TEXT_DOWN = 1;
    public static final int TEXT_RIGHT = 2;
}
