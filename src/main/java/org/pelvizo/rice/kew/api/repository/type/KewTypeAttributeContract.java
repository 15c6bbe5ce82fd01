package org.pelvizo.rice.kew.api.repository.type;

import org.pelvizo.rice.core.api.mo.common.Versioned;

/**
 * What a type attribute gives: an attribute definition placed on a type at a sequence number.
 */
public interface KewTypeAttributeContract extends Versioned {

    String getId();

    Integer getSequenceNumber();

    boolean isActive();

    KewAttributeDefinitionContract getAttributeDefinition();

    String getAttributeDefinitionId();

    String getTypeId();
}
