/*
 * Holds an attribute definition's id as an immutable value made through the nested Builder;
 * create(contract) copies the id from any contract, such as the JPA business object, so a stored
 * row becomes a value with create(bo).build().
 */
package org.pelvizo.rice.kew.api.repository.type;

/**
 * Immutable attribute definition.
 */
public final class KewAttributeDefinition implements KewAttributeDefinitionContract {

    private final String id;

    private KewAttributeDefinition(Builder builder) {
        this.id = builder.id;
    }

    @Override
    public String getId() {
        return id;
    }

    public static final class Builder {

        private String id;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public static Builder create(KewAttributeDefinitionContract contract) {
            return create().setId(contract.getId());
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current id, so later setId calls do
         * not change values already built.
         */
        public KewAttributeDefinition build() {
            return new KewAttributeDefinition(this);
        }
    }
}
