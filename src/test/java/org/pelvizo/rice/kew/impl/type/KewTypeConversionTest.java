/*
 * Unit tests, with no database, for converting between the immutable type values and the KewTypeBo
 * and KewTypeAttributeBo business objects. They check that from copies fields and links each
 * attribute back to its owning type, and that to restores ids, order and the derived type and
 * definition ids. They also cover empty attribute lists, an attribute with no type or definition,
 * and null input, which must give null.
 */
package org.pelvizo.rice.kew.impl.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.pelvizo.rice.kew.api.repository.type.KewAttributeDefinition;
import org.pelvizo.rice.kew.api.repository.type.KewTypeAttribute;
import org.pelvizo.rice.kew.api.repository.type.KewTypeDefinition;

class KewTypeConversionTest {

    /**
     * Makes an active attribute with an explicit id and a definition holding only definitionId;
     * the type id is left unset, so any type id seen after conversion must come from the owning
     * business object.
     */
    static KewTypeAttribute attribute(String id, int sequenceNumber, String definitionId) {
        return KewTypeAttribute.Builder.create().setId(id).setSequenceNumber(sequenceNumber).setActive(true)
                .setAttributeDefinition(KewAttributeDefinition.Builder.create().setId(definitionId).build()).build();
    }

    @Test
    void typeDefinitionConvertsToBoAndBack() {
        KewTypeDefinition definition = KewTypeDefinition.Builder.create().setId("T1").setName("Approval")
                .setNamespace("KR-WKFLW").setServiceName("approvalService").setActive(true)
                .setAttributes(List.of(attribute("A1", 1, "D1"), attribute("A2", 2, "D2"))).build();

        KewTypeBo bo = KewTypeBo.from(definition);
        assertEquals("Approval", bo.getName());
        assertEquals(2, bo.getAttributes().size());
        for (KewTypeAttributeBo attributeBo : bo.getAttributes()) {
            // assertSame checks each attribute business object points at the very bo being built,
            // not a copy of it.
            assertSame(bo, attributeBo.getType());
        }

        KewTypeDefinition back = KewTypeBo.to(bo);
        assertEquals("T1", back.getId());
        assertEquals("Approval", back.getName());
        assertEquals("KR-WKFLW", back.getNamespace());
        assertEquals("approvalService", back.getServiceName());
        assertTrue(back.isActive());
        // Index 1 checks order is kept, since A2 was given second; its type id, never set on the
        // attribute, must be T1 taken from the owning type.
        assertEquals("A2", back.getAttributes().get(1).getId());
        assertEquals(2, back.getAttributes().get(1).getSequenceNumber());
        assertEquals("D2", back.getAttributes().get(1).getAttributeDefinitionId());
        assertEquals("T1", back.getAttributes().get(1).getTypeId());
    }

    @Test
    void typeWithoutAttributesGetsEmptyListAndNullGivesNull() {
        // A builder given no attributes still holds an empty list, so conversion both ways must
        // give empty lists, not null.
        KewTypeBo bo = KewTypeBo.from(KewTypeDefinition.Builder.create().setName("Empty").build());
        assertTrue(bo.getAttributes().isEmpty());
        assertTrue(KewTypeBo.to(bo).getAttributes().isEmpty());
        assertNull(KewTypeBo.from(null));
        assertNull(KewTypeBo.to(null));
    }

    @Test
    void typeAttributeConvertsToBoAndBack() {
        KewTypeBo type = new KewTypeBo();
        type.setId("T9");
        // The owning type is passed apart from the attribute value, and its id T9 must come back
        // as the attribute's type id.
        KewTypeAttributeBo bo = KewTypeAttributeBo.from(attribute("A7", 3, "D7"), type);

        KewTypeAttribute back = KewTypeAttributeBo.to(bo);
        assertEquals("A7", back.getId());
        assertEquals(3, back.getSequenceNumber());
        assertTrue(back.isActive());
        assertEquals("D7", back.getAttributeDefinition().getId());
        assertEquals("T9", back.getTypeId());
    }

    @Test
    void typeAttributeWithoutTypeOrDefinitionHasNullIdsAndNullGivesNull() {
        // An attribute built with no fields: no type and no definition must give null ids rather
        // than exceptions, and the never-set active flag reads back false.
        KewTypeAttributeBo bo = KewTypeAttributeBo.from(KewTypeAttribute.Builder.create().build(), null);
        assertNull(bo.getTypeId());
        assertNull(bo.getAttributeDefinitionId());
        assertFalse(KewTypeAttributeBo.to(bo).isActive());
        assertNull(KewTypeAttributeBo.from(null, null));
        assertNull(KewTypeAttributeBo.to(null));
    }
}
