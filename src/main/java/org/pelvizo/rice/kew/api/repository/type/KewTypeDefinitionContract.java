package org.pelvizo.rice.kew.api.repository.type;

import java.util.List;

import org.pelvizo.rice.core.api.mo.common.Versioned;

/**
 * What a KEW type gives: its name in a namespace, the service behind it and its attributes.
 */
public interface KewTypeDefinitionContract extends Versioned {

    String getId();

    String getName();

    String getNamespace();

    String getServiceName();

    boolean isActive();

    List<? extends KewTypeAttributeContract> getAttributes();
}
