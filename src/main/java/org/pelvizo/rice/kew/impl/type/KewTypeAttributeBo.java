/*
 * Maps one row of KREW_TYP_ATTR_T, which links a KewTypeBo to a KewAttributeDefinitionBo with a
 * sequence number, an active flag and an optimistic-lock version, and converts to and from the
 * immutable KewTypeAttribute. The public getters and setters go through _persistence_get_ and
 * _persistence_set_ accessors. These first check the current fetch group and hand an unfetched
 * attribute to EntityManagerImpl. On set, they also notify any registered PropertyChangeListener
 * before writing the field. The remaining members hold EclipseLink's per-instance state (primary
 * key, cache key, session, fetch group, REST links) and let the persistence layer read, write and
 * clone instances by attribute name.
 */
package org.pelvizo.rice.kew.impl.type;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.Version;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.descriptors.PersistenceEntity;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.identitymaps.CacheKey;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;
import org.pelvizo.rice.core.api.mo.common.active.MutableInactivatable;
import org.pelvizo.rice.kew.api.repository.type.KewTypeAttribute;
import org.pelvizo.rice.kew.api.repository.type.KewTypeAttributeContract;
import org.pelvizo.rice.krad.data.jpa.PortableSequenceGenerator;
import org.pelvizo.rice.krad.data.jpa.converters.BooleanYNConverter;

@Entity
@Table(name = "KREW_TYP_ATTR_T")
public class KewTypeAttributeBo implements KewTypeAttributeContract, MutableInactivatable, Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {

    static final long serialVersionUID = 4692354121704216970L;

    /**
     * Primary key drawn from the KREW_TYP_ATTR_S sequence through the portable sequence generator
     * when the row is inserted.
     */
    @Id
    @GeneratedValue(generator="KREW_TYP_ATTR_S")
    @PortableSequenceGenerator(name="KREW_TYP_ATTR_S")
    @Column(name = "TYP_ATTR_ID", nullable = false)
    private String id;
    @Column(name = "SEQ_NO", nullable = false)
    private Integer sequenceNumber;
    /**
     * Stored in the column as a Y/N character through BooleanYNConverter, while Java code sees a
     * plain boolean.
     */
    @Column(name = "ACTV", nullable = false)
    @Convert(converter = BooleanYNConverter.class)
    private boolean active;

    /**
     * Optimistic-lock counter managed by JPA; from() never copies it, so a bo built from an
     * immutable starts with a null version.
     */
    @Version
    @Column(name = "VER_NBR", nullable = false)
    private Long versionNumber;

    /**
     * Required owning type, joined on TYP_ID; getTypeId() reads its id from this reference rather
     * than from a separate field.
     */
    @ManyToOne
    @JoinColumn(name = "TYP_ID", nullable = false)
    private KewTypeBo type;

    /**
     * Required attribute definition, joined on ATTR_DEFN_ID; getAttributeDefinitionId() derives
     * its result from this reference.
     */
    @ManyToOne
    @JoinColumn(name = "ATTR_DEFN_ID", nullable=false)
    private KewAttributeDefinitionBo attributeDefinition;

    /**
     * Static ctor for translation from KewTypeAttributeBo to KewTypeAttribute
     * Will return <code>null</code> if argument is <code>null</code>.
     * @param bo KewTypeAttributeBo instance.
     * @return KewTypeAttribute instance built from the argument.
     */
    public static KewTypeAttribute to(KewTypeAttributeBo bo) {
        if (null == bo) { return null; }
        return KewTypeAttribute.Builder.create(bo).build();
    }

    /**
     * Static ctor for translation from KewTypeAttribute to KewTypeAttributeBo
     * Will return <code>null</code> if argument is <code>null</code>.
     * @param im KewTypeAttribute instance.
     * @param kewType the Bo reference KewType instance
     * @return KewTypeAttributeBo instance built from the argument.
     */
    public static KewTypeAttributeBo from(KewTypeAttribute im, KewTypeBo kewType) {
        if (null == im) { return null; }

        // The type reference comes from the caller, not from im, so the same KewTypeBo can be
        // shared by all attributes built for it. The attribute definition is converted separately,
        // and the version number is left null.
        KewTypeAttributeBo bo = new KewTypeAttributeBo();
        bo.setId(im.getId());
        bo.setType(kewType);
        bo.setSequenceNumber(im.getSequenceNumber());
        bo.setActive(im.isActive());
        bo.setAttributeDefinition(KewAttributeDefinitionBo.from(im.getAttributeDefinition()));

        return bo;
    }

    /**
     * No-argument constructor needed by JPA to instantiate rows.
     */
    public KewTypeAttributeBo() {}

    /**
     * {@inheritDoc }
     */
    @Override
    public String getId() {
        return _persistence_get_id();
    }

    public void setId(String id) {
        _persistence_set_id(id);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Integer getSequenceNumber() {
        return _persistence_get_sequenceNumber();
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        _persistence_set_sequenceNumber(sequenceNumber);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public boolean isActive() {
        return _persistence_get_active();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void setActive(boolean active) {
        _persistence_set_active(active);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public Long getVersionNumber() {
        return _persistence_get_versionNumber();
    }

    public void setVersionNumber(Long versionNumber) {
        _persistence_set_versionNumber(versionNumber);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public KewAttributeDefinitionBo getAttributeDefinition() {
        return _persistence_get_attributeDefinition();
    }

    public void setAttributeDefinition(KewAttributeDefinitionBo attributeDefinition) {
        _persistence_set_attributeDefinition(attributeDefinition);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public String getAttributeDefinitionId() {
        // Returns null when no definition is linked. Each accessor call runs the fetch check, so
        // an unfetched definition is loaded before its id is read.
        if ((null != _persistence_get_attributeDefinition())) {
            return _persistence_get_attributeDefinition().getId();
        }
        return null;
    }

    public KewTypeBo getType() {
        return _persistence_get_type();
    }

    public void setType(KewTypeBo type) {
        _persistence_set_type(type);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public String getTypeId() {
        // Null-safe: a bo with no type yields a null type id instead of throwing.
        if (this.getType() == null) { return null; }
        return this.getType().getId();
    }

	/**
	 * Primary-key object cached for the persistence layer, separate from the id field. It is
	 * cleared on clone so a copy does not claim the source's identity.
	 */
	protected transient Object _persistence_primaryKey;
	protected transient CacheKey _persistence_cacheKey;
	protected transient PropertyChangeListener _persistence_listener;
@Transient
@XmlTransient
	protected FetchGroup _persistence_fetchGroup;
	protected transient boolean _persistence_shouldRefreshFetchGroup;
	protected transient Session _persistence_session;
	
	/**
	 * Clears the listener, fetch group, session and primary key so a clone starts detached from
	 * the source's tracking. The cache key, refresh flag and REST links keep whatever the shallow
	 * copy carried over.
	 */
	public Object _persistence_post_clone() {
		this._persistence_listener = null;
		this._persistence_fetchGroup = null;
		this._persistence_session = null;
		this._persistence_primaryKey = null;
		return this;
	}
	
	/**
	 * Field-by-field copy through Object.clone, allowed because the class implements Cloneable;
	 * any throwable is rethrown unchecked and unwrapped.
	 */
	public Object _persistence_shallow_clone() {
		try {
			return super.clone();
		} catch(Throwable exception) {
			throw rethrow(exception);
		}
	}
	
	public Object _persistence_getId() {
		return _persistence_primaryKey;		
	}
	
	public void _persistence_setId(Object id){
		_persistence_primaryKey = id;
	}
	
	public CacheKey _persistence_getCacheKey() {
		return _persistence_cacheKey;
	}
	
	public void _persistence_setCacheKey(CacheKey cacheKey) {
		this._persistence_cacheKey = cacheKey;
	}

	/**
	 * Returns a new, empty instance; the constructor ignores original, so no field values are
	 * copied from it.
	 */
	public Object _persistence_new(PersistenceObject original) {
		return new KewTypeAttributeBo(original);
	}

	public KewTypeAttributeBo(PersistenceObject original) {
		super();
	}
	
	/**
	 * This method is required by the EclipseLink PersistenceObject interface and will return the value of a field/property for the attribute
	 * specified.
	 */
	public Object _persistence_get(String attribute) {
		// Looks up a field by attribute name. Primitive active comes back boxed as a Boolean, and
		// any unmatched name returns null.
		if (attribute == "sequenceNumber") {
			return this.sequenceNumber;
		}
		if (attribute == "active") {
			return this.active;
		}
		if (attribute == "id") {
			return this.id;
		}
		if (attribute == "type") {
			return this.type;
		}
		if (attribute == "attributeDefinition") {
			return this.attributeDefinition;
		}
		if (attribute == "versionNumber") {
			return this.versionNumber;
		}
		return null;
	}
	
	/**
	 * This method is required by the EclipseLink PersistenceObject interface and will set on a field/property for the attribute
	 * specified.
	 */
	public void _persistence_set(String attribute, Object value) {
		// Writes a field by attribute name, bypassing fetch checks and change events. An unmatched
		// name is silently ignored, and a value of the wrong type throws ClassCastException.
		if (attribute == "sequenceNumber") {
			this.sequenceNumber = (java.lang.Integer)value;
			return;
		}
		if (attribute == "active") {
			// Unboxes into the primitive field, so the value must be a non-null Boolean.
			this.active = (java.lang.Boolean)value;
			return;
		}
		if (attribute == "id") {
			this.id = (java.lang.String)value;
			return;
		}
		if (attribute == "type") {
			this.type = (org.pelvizo.rice.kew.impl.type.KewTypeBo)value;
			return;
		}
		if (attribute == "attributeDefinition") {
			this.attributeDefinition = (org.pelvizo.rice.kew.impl.type.KewAttributeDefinitionBo)value;
			return;
		}
		if (attribute == "versionNumber") {
			this.versionNumber = (java.lang.Long)value;
			return;
		}
	}
	
	public Integer _persistence_get_sequenceNumber() {
		_persistence_checkFetched("sequenceNumber");
		return this.sequenceNumber;
	}
	
	/**
	 * The order matters: the fetch check runs first so an unfetched attribute is loaded before its
	 * old value is captured for the change event, then listeners are told, then the field is
	 * assigned.
	 */
	public void _persistence_set_sequenceNumber(Integer sequenceNumber) {
		_persistence_checkFetchedForSet("sequenceNumber");
		_persistence_propertyChange("sequenceNumber", this.sequenceNumber, sequenceNumber);
		this.sequenceNumber = sequenceNumber;
	}
	public boolean _persistence_get_active() {
		_persistence_checkFetched("active");
		return this.active;
	}
	
	public void _persistence_set_active(boolean active) {
		_persistence_checkFetchedForSet("active");
		// Wraps both values in new Boolean objects. Because _persistence_propertyChange compares
		// by identity, two fresh objects never match, so the listener is notified even when active
		// keeps the same value.
		_persistence_propertyChange("active", new Boolean(this.active), new Boolean(active));
		this.active = active;
	}
	public String _persistence_get_id() {
		_persistence_checkFetched("id");
		return this.id;
	}
	
	public void _persistence_set_id(String id) {
		_persistence_checkFetchedForSet("id");
		_persistence_propertyChange("id", this.id, id);
		this.id = id;
	}
	public KewTypeBo _persistence_get_type() {
		_persistence_checkFetched("type");
		return this.type;
	}
	
	public void _persistence_set_type(KewTypeBo type) {
		_persistence_checkFetchedForSet("type");
		_persistence_propertyChange("type", this.type, type);
		this.type = type;
	}
	public KewAttributeDefinitionBo _persistence_get_attributeDefinition() {
		_persistence_checkFetched("attributeDefinition");
		return this.attributeDefinition;
	}
	
	public void _persistence_set_attributeDefinition(KewAttributeDefinitionBo attributeDefinition) {
		_persistence_checkFetchedForSet("attributeDefinition");
		_persistence_propertyChange("attributeDefinition", this.attributeDefinition, attributeDefinition);
		this.attributeDefinition = attributeDefinition;
	}
	public Long _persistence_get_versionNumber() {
		_persistence_checkFetched("versionNumber");
		return this.versionNumber;
	}
	
	public void _persistence_set_versionNumber(Long versionNumber) {
		_persistence_checkFetchedForSet("versionNumber");
		_persistence_propertyChange("versionNumber", this.versionNumber, versionNumber);
		this.versionNumber = versionNumber;
	}
	
	public PropertyChangeListener _persistence_getPropertyChangeListener() {
		return _persistence_listener;
	}
	
	public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
		_persistence_listener = listener;
	}
	
	public void _persistence_propertyChange(String attribute, Object oldValue, Object newValue) {
		// Fires only when a listener is set and the two references differ by identity. For
		// example, passing the same String instance back skips the event, while an equal but
		// distinct String fires one.
		if (_persistence_listener != null && oldValue != newValue) {
			_persistence_listener.propertyChange(new PropertyChangeEvent(this, attribute, oldValue, newValue));
		}
	}

	public Session _persistence_getSession() {
		return _persistence_session;
	} 
	    
	public void _persistence_setSession(Session session) {
		this._persistence_session = session;
	}
	
	public FetchGroup _persistence_getFetchGroup() {
		return _persistence_fetchGroup;
	}
	
	public void _persistence_setFetchGroup(FetchGroup fetchGroup) {
		_persistence_fetchGroup = fetchGroup;
	}

	public boolean _persistence_shouldRefreshFetchGroup() {
		return _persistence_shouldRefreshFetchGroup;		
	}
	
	public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefresh) {
		_persistence_shouldRefreshFetchGroup = shouldRefresh;
	}

	public void _persistence_resetFetchGroup() {
	}
	
	public boolean _persistence_isAttributeFetched(String attribute) {
		// With no fetch group every attribute is treated as loaded; otherwise membership in the
		// group decides, e.g. "id" outside the group returns false.
		return ((_persistence_fetchGroup == null) || _persistence_fetchGroup.containsAttributeInternal(attribute));
	}
	
	/**
	 * Called before every read accessor so that a partially fetched object loads the attribute
	 * through EntityManagerImpl before its field is returned.
	 */
	public void _persistence_checkFetched(String attribute){
		if(! _persistence_isAttributeFetched(attribute)) {
			EntityManagerImpl.processUnfetchedAttribute(this, attribute);
		}
	}
	
	/**
	 * Write-side counterpart of _persistence_checkFetched, run by each setter before the old value
	 * is read.
	 */
	public void _persistence_checkFetchedForSet(String attribute){
		if(! _persistence_isAttributeFetched(attribute)) {
			EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
		}
	}
	
/**
 * Relationship metadata held for REST exposure; transient, so it is neither persisted nor
 * serialized.
 */
protected transient List _persistence_relationshipInfo;

public List _persistence_getRelationships() {
	return _persistence_relationshipInfo;
}

public void _persistence_setRelationships(List relationship) {
	_persistence_relationshipInfo = relationship;
}

/**
 * REST self-link for this instance, set and read only by the persistence layer.
 */
protected transient Link _persistence_href;

public Link _persistence_getHref() {
	return _persistence_href;
}

public void _persistence_setHref(Link href) {
	_persistence_href = href;
}

/**
 * REST item links for this instance, transient like the other REST metadata.
 */
protected transient ItemLinks _persistence_links;

public ItemLinks _persistence_getLinks() {
	return _persistence_links;
}

public void _persistence_setLinks(ItemLinks links) {
	_persistence_links = links;
}

	// Rethrows any throwable unchecked, without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so even a
		// checked exception escapes without being declared. The RuntimeException return type lets
		// callers write throw rethrow(e) to satisfy flow analysis.
		throw (T) thrown;
	}
}
