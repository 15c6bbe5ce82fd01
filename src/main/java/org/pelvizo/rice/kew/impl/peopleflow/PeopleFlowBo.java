package org.pelvizo.rice.kew.impl.peopleflow;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * JPA entity for a people flow, which people flow attributes belong to.
 */
@Entity
@Table(name = "KREW_PPL_FLW_T")
public class PeopleFlowBo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "PPL_FLW_ID", nullable = false)
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
