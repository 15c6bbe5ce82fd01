package org.pelvizo.rice.krad.keyvalues;

import java.util.List;

import org.pelvizo.rice.core.api.util.KeyValue;

/**
 * Base of the values finders: each one offers its choices as key/value pairs.
 */
public abstract class KeyValuesBase {

    public abstract List<KeyValue> getKeyValues();
}
