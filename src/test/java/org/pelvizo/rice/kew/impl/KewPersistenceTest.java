/*
 * Tests the JPA mapping of types, type attributes and people flow attributes against an in-memory
 * H2 database. One factory serves all tests, and each step runs through inTransaction in a fresh
 * entity manager, so a later step sees only what earlier steps committed. The tests read raw
 * columns with native SQL, check the version rise and row deletion after an update, the loading of
 * an attribute left out of a fetch group, and a people flow attribute's links after reload.
 */
package org.pelvizo.rice.kew.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.eclipse.persistence.config.QueryHints;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.pelvizo.rice.kew.api.repository.type.KewAttributeDefinition;
import org.pelvizo.rice.kew.api.repository.type.KewTypeAttribute;
import org.pelvizo.rice.kew.api.repository.type.KewTypeDefinition;
import org.pelvizo.rice.kew.impl.peopleflow.PeopleFlowAttributeBo;
import org.pelvizo.rice.kew.impl.peopleflow.PeopleFlowBo;
import org.pelvizo.rice.kew.impl.type.KewAttributeDefinitionBo;
import org.pelvizo.rice.kew.impl.type.KewTypeAttributeBo;
import org.pelvizo.rice.kew.impl.type.KewTypeBo;

class KewPersistenceTest {

    static EntityManagerFactory factory;

    @BeforeAll
    static void open() {
        factory = Persistence.createEntityManagerFactory("kew",
                Map.of("javax.persistence.jdbc.url", "jdbc:h2:mem:kew;DB_CLOSE_DELAY=-1",
                        // every load reads the tables, not the objects stored before
                        "eclipselink.cache.shared.default", "false"));
    }

    @AfterAll
    static void close() {
        factory.close();
    }

    /** Runs the work in its own entity manager and transaction, and commits it. */
    static <T> T inTransaction(Function<EntityManager, T> work) {
        EntityManager em = factory.createEntityManager();
        try {
            em.getTransaction().begin();
            T result = work.apply(em);
            em.getTransaction().commit();
            return result;
        } finally {
            em.close();
        }
    }

    /**
     * Runs a native query with one positional parameter that must give exactly one value, turned
     * into text with String.valueOf so numbers compare as strings, e.g. a VER_NBR of 2 becomes
     * "2"; no row makes getSingleResult throw.
     */
    static String column(EntityManager em, String sql, String id) {
        return String.valueOf(em.createNativeQuery(sql).setParameter(1, id).getSingleResult());
    }

    /**
     * Persists the definition row in the caller's transaction and returns its immutable form, so
     * the type attribute built from it refers to a stored definition.
     */
    static KewAttributeDefinition definition(EntityManager em, String id) {
        KewAttributeDefinitionBo bo = new KewAttributeDefinitionBo();
        bo.setId(id);
        em.persist(bo);
        return KewAttributeDefinition.Builder.create(bo).build();
    }

    /**
     * The database is shared by all tests, so each caller passes a different prefix, D or F;
     * persisting the same definition id twice would clash on the ATTR_DEFN_ID key.
     */
    static KewTypeBo storeType(String definitionPrefix) {
        return inTransaction(em -> {
            KewTypeDefinition type = KewTypeDefinition.Builder.create().setName("Approval")
                    .setNamespace("KR-WKFLW").setActive(true).setAttributes(List.of(
                            KewTypeAttribute.Builder.create().setSequenceNumber(1).setActive(true)
                                    .setAttributeDefinition(definition(em, definitionPrefix + "1")).build(),
                            KewTypeAttribute.Builder.create().setSequenceNumber(2).setActive(false)
                                    .setAttributeDefinition(definition(em, definitionPrefix + "2")).build()))
                    .build();
            KewTypeBo bo = KewTypeBo.from(type);
            em.persist(bo);
            return bo;
        });
    }

    @Test
    void typeWithAttributesStoredLoadedUpdatedAndPruned() {
        String id = storeType("D").getId();
        assertNotNull(id);

        inTransaction(em -> {
            // Reads raw columns: the active type must be stored as Y and the inactive second
            // attribute as N.
            assertEquals("Y", column(em, "SELECT ACTV FROM KREW_TYP_T WHERE TYP_ID = ?1", id));
            assertEquals("N", column(em, "SELECT ACTV FROM KREW_TYP_ATTR_T WHERE TYP_ID = ?1 AND SEQ_NO = 2", id));
            KewTypeBo loaded = em.find(KewTypeBo.class, id);
            KewTypeDefinition type = KewTypeBo.to(loaded);
            assertTrue(type.isActive());
            assertEquals(2, type.getAttributes().size());
            for (KewTypeAttribute attribute : type.getAttributes()) {
                assertNotNull(attribute.getId());
                assertEquals(id, attribute.getTypeId());
                // Only the first attribute was stored active, so isActive must equal whether the
                // sequence number is 1, and the definition id is the prefix plus the sequence
                // number, D1 or D2.
                assertEquals(attribute.getSequenceNumber() == 1, attribute.isActive());
                assertEquals("D" + attribute.getSequenceNumber(), attribute.getAttributeDefinitionId());
            }
            // The first commit gives version 1; the rename below must raise it to 2 when this
            // transaction commits.
            assertEquals(1L, loaded.getVersionNumber());
            loaded.setName("Renamed");
            // Only the managed collection is changed, with no remove call, yet the row count of 1
            // checked next requires the second attribute's row to be deleted on commit.
            loaded.getAttributes().removeIf(attribute -> attribute.getSequenceNumber() == 2);
            return null;
        });

        inTransaction(em -> {
            assertEquals("2", column(em, "SELECT VER_NBR FROM KREW_TYP_T WHERE TYP_ID = ?1", id));
            assertEquals("Renamed", column(em, "SELECT NM FROM KREW_TYP_T WHERE TYP_ID = ?1", id));
            assertEquals("1", column(em, "SELECT COUNT(*) FROM KREW_TYP_ATTR_T WHERE TYP_ID = ?1", id));
            return null;
        });
    }

    @Test
    void fetchGroupLoadsNamespaceOnFirstRead() {
        String id = storeType("F").getId();
        inTransaction(em -> {
            // The FETCH_GROUP_ATTRIBUTE hint loads only name, so namespace must be reported
            // unfetched, and getNamespace must then load it, giving the stored KR-WKFLW.
            KewTypeBo partial = em.createQuery("SELECT t FROM KewTypeBo t WHERE t.id = :id", KewTypeBo.class)
                    .setParameter("id", id).setHint(QueryHints.FETCH_GROUP_ATTRIBUTE, "name")
                    .getSingleResult();
            assertFalse(partial._persistence_isAttributeFetched("namespace"));
            assertEquals("KR-WKFLW", partial.getNamespace());
            return null;
        });
    }

    @Test
    void peopleFlowAttributeStoredAndLoaded() {
        String id = inTransaction(em -> {
            PeopleFlowBo peopleFlow = new PeopleFlowBo();
            peopleFlow.setId("PF1");
            em.persist(peopleFlow);
            // A null id is passed, so the non-null id checked after commit must have been assigned
            // when the attribute was persisted.
            PeopleFlowAttributeBo bo = PeopleFlowAttributeBo.from(definition(em, "P1"), null, peopleFlow, "42");
            em.persist(bo);
            return bo.getId();
        });
        assertNotNull(id);

        inTransaction(em -> {
            PeopleFlowAttributeBo loaded = em.find(PeopleFlowAttributeBo.class, id);
            // Loaded in a new entity manager, so the people flow, definition id and value all come
            // from the stored row.
            assertEquals("PF1", loaded.getPeopleFlow().getId());
            assertEquals("P1", loaded.getAttributeDefinitionId());
            assertEquals("42", loaded.getValue());
            return null;
        });
    }
}
