/*
 * Holds constants for the KIM code; the nested KimUIConstants offers delegation type codes with
 * their labels.
 */
package org.pelvizo.rice.kim.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class KimConstants {

    private KimConstants() {
    }

    public static final class KimUIConstants {

        /**
         * Delegation type codes and their labels, in the order they are offered.
         */
        public static final Map<String, String> DELEGATION_TYPES;

        static {
            // LinkedHashMap keeps insertion order, so iteration yields P before S; the wrapped map
            // makes any put on DELEGATION_TYPES throw UnsupportedOperationException.
            Map<String, String> delegationTypes = new LinkedHashMap<>();
            delegationTypes.put("P", "Primary");
            delegationTypes.put("S", "Secondary");
            DELEGATION_TYPES = Collections.unmodifiableMap(delegationTypes);
        }

        private KimUIConstants() {
        }
    }
}
