package org.pelvizo.rice.core.api.util;

/**
 * A key and the value shown for it, as offered by a values finder.
 */
public interface KeyValue {

    String getKey();

    String getValue();
}
