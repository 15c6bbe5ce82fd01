package org.pelvizo.rice.kew.api.repository.type;

/**
 * What an attribute definition gives, whether immutable or a business object.
 */
public interface KewAttributeDefinitionContract {

    String getId();
}
