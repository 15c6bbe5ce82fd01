/*
 * Runs an end-to-end demonstration against an in-memory H2 database. It stores two attribute
 * definitions, builds an immutable type whose attributes refer to them, converts it to a KewTypeBo
 * and persists it, then clears the persistence context. It reloads the type, converts it back, and
 * prints it along with the delegation types offered by DelegationTypeValuesFinder.
 */
package org.pelvizo.rice.example;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.pelvizo.rice.core.api.util.KeyValue;
import org.pelvizo.rice.kew.api.repository.type.KewAttributeDefinition;
import org.pelvizo.rice.kew.api.repository.type.KewTypeAttribute;
import org.pelvizo.rice.kew.api.repository.type.KewTypeDefinition;
import org.pelvizo.rice.kew.impl.peopleflow.DelegationTypeValuesFinder;
import org.pelvizo.rice.kew.impl.type.KewAttributeDefinitionBo;
import org.pelvizo.rice.kew.impl.type.KewTypeBo;

/** The README's example: a type stored in an in-memory H2 database, loaded and printed. */
public class Example {

    public static void main(String[] args) {
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive when connections close, so the
        // reload below still sees the committed rows.
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("kew",
                Map.of("javax.persistence.jdbc.url", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1"));
        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        // The definition rows are written in the same transaction as the type, with the DOC and
        // ROUTE ids that the attributes built below refer to.
        for (String definitionId : List.of("DOC", "ROUTE")) {
            KewAttributeDefinitionBo definition = new KewAttributeDefinitionBo();
            definition.setId(definitionId);
            em.persist(definition);
        }
        // No id or version is set on the type or its attributes here, so the values printed below
        // are the ones read back after storing.
        KewTypeDefinition type = KewTypeDefinition.Builder.create()
                .setName("Approval").setNamespace("KR-WKFLW").setServiceName("approvalService").setActive(true)
                .setAttributes(List.of(attribute(1, "DOC"), attribute(2, "ROUTE"))).build();
        KewTypeBo stored = KewTypeBo.from(type);
        em.persist(stored);
        em.getTransaction().commit();
        // Clearing detaches every managed object, so find below returns a new managed instance
        // rather than stored itself.
        em.clear();

        KewTypeDefinition loaded = KewTypeBo.to(em.find(KewTypeBo.class, stored.getId()));
        System.out.println("type " + loaded.getId() + ": " + loaded.getNamespace() + " " + loaded.getName()
                + ", service " + loaded.getServiceName() + ", active " + loaded.isActive()
                + ", version " + loaded.getVersionNumber());
        for (KewTypeAttribute attribute : loaded.getAttributes()) {
            System.out.println("  attribute " + attribute.getId() + ": #" + attribute.getSequenceNumber()
                    + " " + attribute.getAttributeDefinitionId());
        }
        for (KeyValue delegationType : new DelegationTypeValuesFinder().getKeyValues()) {
            System.out.println("delegation type " + delegationType.getKey() + " = " + delegationType.getValue());
        }
        em.close();
        factory.close();
    }

    /**
     * Builds an active attribute at the given position whose definition carries only its id; the
     * attribute's own id, type id and version stay null.
     */
    static KewTypeAttribute attribute(int sequenceNumber, String definitionId) {
        return KewTypeAttribute.Builder.create().setSequenceNumber(sequenceNumber).setActive(true)
                .setAttributeDefinition(KewAttributeDefinition.Builder.create().setId(definitionId).build()).build();
    }
}
