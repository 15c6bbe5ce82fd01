package org.pelvizo.rice.core.api.mo.common;

/**
 * An object that carries the version number used for optimistic locking.
 */
public interface Versioned {

    Long getVersionNumber();
}
