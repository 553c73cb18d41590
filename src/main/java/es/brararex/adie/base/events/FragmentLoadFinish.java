package es.brararex.adie.base.events;

/**
 * Clase para el evento de notificacion de que ha finalizado una carga de informacion
 * en un fragment
 */
public class FragmentLoadFinish
{

  /**
   * No data: the event type alone signals that loading finished.
   */
  public FragmentLoadFinish() {

  }

}
