/*
 * Unit tests, with no database, for DelegationTypeValuesFinder and PeopleFlowAttributeBo.from. The
 * first checks the finder offers P/Primary then S/Secondary, that two separate finders return the
 * same list object, and that the list rejects additions. The second checks from copies id, people
 * flow, value and definition id, and gives null when no definition is passed.
 */
package org.pelvizo.rice.kew.impl.peopleflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.pelvizo.rice.core.api.util.ConcreteKeyValue;
import org.pelvizo.rice.core.api.util.KeyValue;
import org.pelvizo.rice.kew.api.repository.type.KewAttributeDefinition;

class PeopleFlowTest {

    @Test
    void delegationTypesInOrderAndSameUnmodifiableList() {
        List<KeyValue> keyValues = new DelegationTypeValuesFinder().getKeyValues();
        assertEquals(2, keyValues.size());
        assertEquals("P", keyValues.get(0).getKey());
        assertEquals("Primary", keyValues.get(0).getValue());
        assertEquals("S", keyValues.get(1).getKey());
        assertEquals("Secondary", keyValues.get(1).getValue());
        // assertSame rather than assertEquals: a second finder must hand back the very same list
        // object, which is why the add below must fail.
        assertSame(keyValues, new DelegationTypeValuesFinder().getKeyValues());
        assertThrows(UnsupportedOperationException.class, () -> keyValues.add(new ConcreteKeyValue("X", "X")));
    }

    @Test
    void attributeFromDefinition() {
        PeopleFlowBo peopleFlow = new PeopleFlowBo();
        PeopleFlowAttributeBo bo = PeopleFlowAttributeBo.from(
                KewAttributeDefinition.Builder.create().setId("D1").build(), "PA1", peopleFlow, "42");
        assertEquals("PA1", bo.getId());
        assertSame(peopleFlow, bo.getPeopleFlow());
        assertEquals("42", bo.getValue());
        assertEquals("D1", bo.getAttributeDefinitionId());
        // A null definition yields null rather than an attribute without a definition, even with
        // id, people flow and value given.
        assertNull(PeopleFlowAttributeBo.from(null, "PA2", peopleFlow, "42"));
    }
}
