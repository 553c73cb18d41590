package es.brararex.adie.base.events;

/**
 * Clase para el evento de notificacion de que ha comenzado una carga de informacion
 * en un fragment
 */
public class FragmentLoadStart
{

  /**
   * No data: the event type alone signals that loading started.
   */
  public FragmentLoadStart() {

  }

}
