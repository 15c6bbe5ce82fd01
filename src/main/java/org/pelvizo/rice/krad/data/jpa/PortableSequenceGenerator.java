package org.pelvizo.rice.krad.data.jpa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the sequence an id field is drawn from. The field's GeneratedValue names the same
 * generator, which EclipseLink serves from its sequence table under that name.
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PortableSequenceGenerator {

    String name();
}
