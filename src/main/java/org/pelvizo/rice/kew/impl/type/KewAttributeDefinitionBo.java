package org.pelvizo.rice.kew.impl.type;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.pelvizo.rice.kew.api.repository.type.KewAttributeDefinition;
import org.pelvizo.rice.kew.api.repository.type.KewAttributeDefinitionContract;

/**
 * Business object class that is the JPA entity representation for {@link KewAttributeDefinition}
 * objects. Type attributes and people flow attributes point at it.
 */
@Entity
@Table(name = "KREW_ATTR_DEFN_T")
public class KewAttributeDefinitionBo implements KewAttributeDefinitionContract, Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ATTR_DEFN_ID", nullable = false)
    private String id;

    // convert back to BO form; null gives null
    public static KewAttributeDefinitionBo from(KewAttributeDefinition im) {
        if (null == im) {
            return null;
        }
        KewAttributeDefinitionBo bo = new KewAttributeDefinitionBo();
        bo.setId(im.getId());
        return bo;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
