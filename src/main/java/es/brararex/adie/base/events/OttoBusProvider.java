package es.brararex.adie.base.events;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Clase proveedora del eventbus para todos los eventos que debamos anotar
 */
public class OttoBusProvider {
  /**
   * One shared bus; ThreadEnforcer.ANY allows posting and registering from any thread.
   */
  private static final Bus OTTO_EVENT_BUS = new Bus(ThreadEnforcer.ANY);

  public static Bus getEventBus() {
    return OTTO_EVENT_BUS;
  }
}
