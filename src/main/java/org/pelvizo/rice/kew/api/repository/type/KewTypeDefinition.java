/*
 * Immutable value for a type: its id, name, namespace, service name, active flag, version and
 * ordered list of type attributes. Builder collects the fields and build copies them into a new
 * instance. create(contract) turns each attribute contract into an immutable KewTypeAttribute
 * through KewTypeAttribute.Builder, so a value made from a business object holds none of the
 * contract's attribute objects.
 */
package org.pelvizo.rice.kew.api.repository.type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable KEW type definition with its attributes.
 */
public final class KewTypeDefinition implements KewTypeDefinitionContract {

    private final String id;
    private final String name;
    private final String namespace;
    private final String serviceName;
    private final boolean active;
    private final Long versionNumber;
    private final List<KewTypeAttribute> attributes;

    private KewTypeDefinition(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.namespace = builder.namespace;
        this.serviceName = builder.serviceName;
        this.active = builder.active;
        this.versionNumber = builder.versionNumber;
        // Copies the builder's list and wraps the copy, so later changes to the builder's list, or
        // to a list passed to setAttributes, do not reach this instance, and any change through
        // getAttributes throws UnsupportedOperationException; a null list from setAttributes makes
        // this copy throw NullPointerException.
        this.attributes = Collections.unmodifiableList(new ArrayList<>(builder.attributes));
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public String getServiceName() {
        return serviceName;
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
    public List<KewTypeAttribute> getAttributes() {
        return attributes;
    }

    public static final class Builder {

        private String id;
        private String name;
        private String namespace;
        private String serviceName;
        private boolean active;
        private Long versionNumber;
        /**
         * Starts empty, so a type built without setAttributes gets an empty list, not null.
         */
        private List<KewTypeAttribute> attributes = new ArrayList<>();

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public static Builder create(KewTypeDefinitionContract contract) {
            Builder builder = create()
                    .setId(contract.getId())
                    .setName(contract.getName())
                    .setNamespace(contract.getNamespace())
                    .setServiceName(contract.getServiceName())
                    .setActive(contract.isActive())
                    .setVersionNumber(contract.getVersionNumber());
            // Adds straight to the builder's own fresh list, keeping the contract's iteration
            // order, e.g. attributes at sequence 1 then 2 stay in that order.
            for (KewTypeAttributeContract attribute : contract.getAttributes()) {
                builder.attributes.add(KewTypeAttribute.Builder.create(attribute).build());
            }
            return builder;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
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

        /**
         * Keeps the caller's list itself rather than a copy; the copy is made in build, so an
         * unmodifiable list such as List.of is accepted here.
         */
        public Builder setAttributes(List<KewTypeAttribute> attributes) {
            this.attributes = attributes;
            return this;
        }

        public KewTypeDefinition build() {
            return new KewTypeDefinition(this);
        }
    }
}
