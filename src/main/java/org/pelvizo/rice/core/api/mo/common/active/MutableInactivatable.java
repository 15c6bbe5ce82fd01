package org.pelvizo.rice.core.api.mo.common.active;

/**
 * An object that can be made active or inactive.
 */
public interface MutableInactivatable {

    boolean isActive();

    void setActive(boolean active);
}
