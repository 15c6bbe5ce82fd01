/*
 * Exposes the delegation type entries from KimConstants.KimUIConstants.DELEGATION_TYPES as
 * key/value pairs for KeyValuesBase consumers; the list is built once when the class loads and
 * shared by every instance.
 */
package org.pelvizo.rice.kew.impl.peopleflow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelvizo.rice.core.api.util.ConcreteKeyValue;
import org.pelvizo.rice.core.api.util.KeyValue;
import org.pelvizo.rice.kim.api.KimConstants;
import org.pelvizo.rice.krad.keyvalues.KeyValuesBase;

public class DelegationTypeValuesFinder extends KeyValuesBase {

    private static final List<KeyValue> C_DELEGATION_TYPES;

    static {
        // Each map key becomes the pair's key and its mapped text the label, in the map's keySet
        // iteration order.
        final List<KeyValue> delegationTypes = new ArrayList<>();
        for ( String delegationType : KimConstants.KimUIConstants.DELEGATION_TYPES.keySet() ) {
            delegationTypes.add( new ConcreteKeyValue( delegationType, KimConstants.KimUIConstants.DELEGATION_TYPES.get( delegationType )) );
        }
        // Wrapped read-only because getKeyValues hands this same instance to every caller.
        C_DELEGATION_TYPES = Collections.unmodifiableList(delegationTypes);
    }

    @Override
    public List<KeyValue> getKeyValues() {
        return C_DELEGATION_TYPES;
    }

}
