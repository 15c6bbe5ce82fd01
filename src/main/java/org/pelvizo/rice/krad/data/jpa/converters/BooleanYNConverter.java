/*
 * Maps a Boolean entity field to a Y/N column: true is written as Y, while false and null are both
 * written as N.
 */
package org.pelvizo.rice.krad.data.jpa.converters;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Stores a boolean as "Y" or "N".
 */
@Converter
public class BooleanYNConverter implements AttributeConverter<Boolean, String> {

    @Override
    public String convertToDatabaseColumn(Boolean attribute) {
        return Boolean.TRUE.equals(attribute) ? "Y" : "N";
    }

    @Override
    public Boolean convertToEntityAttribute(String dbData) {
        // Only an exact uppercase Y reads back as true; y, null or any other text reads as false.
        return "Y".equals(dbData);
    }
}
