package org.pelvizo.rice.core.api.util;

/**
 * A key/value pair holding the two strings it was made with.
 */
public class ConcreteKeyValue implements KeyValue {

    private final String key;
    private final String value;

    public ConcreteKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
