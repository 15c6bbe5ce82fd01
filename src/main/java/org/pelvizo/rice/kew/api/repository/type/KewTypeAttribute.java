/*
 * Immutable value for one attribute placed on a type: which attribute definition, at what sequence
 * number, whether it is active, plus its id, version and owning type id. Instances come only from
 * Builder.build, which copies the builder's current fields. Builder.create(contract) fills a
 * builder from any contract, including a business object, and turns its definition into the
 * immutable form first.
 */
package org.pelvizo.rice.kew.api.repository.type;

/**
 * Immutable type attribute.
 */
public final class KewTypeAttribute implements KewTypeAttributeContract {

    private final String id;
    private final Integer sequenceNumber;
    private final boolean active;
    private final Long versionNumber;
    private final KewAttributeDefinition attributeDefinition;
    private final String typeId;

    private KewTypeAttribute(Builder builder) {
        this.id = builder.id;
        this.sequenceNumber = builder.sequenceNumber;
        this.active = builder.active;
        this.versionNumber = builder.versionNumber;
        this.attributeDefinition = builder.attributeDefinition;
        this.typeId = builder.typeId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public Long getVersionNumber() {
        return versionNumber;
    }

    @Override
    public KewAttributeDefinition getAttributeDefinition() {
        return attributeDefinition;
    }

    /**
     * Derived from the nested definition rather than stored, so it can never disagree with
     * getAttributeDefinition; with no definition it gives null instead of throwing.
     */
    @Override
    public String getAttributeDefinitionId() {
        if (attributeDefinition == null) {
            return null;
        }
        return attributeDefinition.getId();
    }

    @Override
    public String getTypeId() {
        return typeId;
    }

    public static final class Builder {

        private String id;
        private Integer sequenceNumber;
        /**
         * A plain boolean, so a builder never given setActive builds an inactive attribute.
         */
        private boolean active;
        private Long versionNumber;
        private KewAttributeDefinition attributeDefinition;
        private String typeId;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * The contract may return its definition as any KewAttributeDefinitionContract, such as a
         * business object, so it is rebuilt as an immutable KewAttributeDefinition; with no
         * definition the builder's stays null and getAttributeDefinitionId later yields null.
         */
        public static Builder create(KewTypeAttributeContract contract) {
            Builder builder = create()
                    .setId(contract.getId())
                    .setSequenceNumber(contract.getSequenceNumber())
                    .setActive(contract.isActive())
                    .setVersionNumber(contract.getVersionNumber())
                    .setTypeId(contract.getTypeId());
            if (contract.getAttributeDefinition() != null) {
                builder.setAttributeDefinition(
                        KewAttributeDefinition.Builder.create(contract.getAttributeDefinition()).build());
            }
            return builder;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setSequenceNumber(Integer sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
            return this;
        }

        public Builder setActive(boolean active) {
            this.active = active;
            return this;
        }

        public Builder setVersionNumber(Long versionNumber) {
            this.versionNumber = versionNumber;
            return this;
        }

        public Builder setAttributeDefinition(KewAttributeDefinition attributeDefinition) {
            this.attributeDefinition = attributeDefinition;
            return this;
        }

        public Builder setTypeId(String typeId) {
            this.typeId = typeId;
            return this;
        }

        /**
         * build can be called again after more setters to get a differing instance; earlier
         * instances keep their values because the constructor copies every field.
         */
        public KewTypeAttribute build() {
            return new KewTypeAttribute(this);
        }
    }
}
