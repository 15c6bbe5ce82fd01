/*
 * Maps one row of KREW_PPL_FLW_ATTR_T: a string value tied to a people flow and an attribute
 * definition, guarded by an optimistic-lock version number. The public getters and setters route
 * through the _persistence_get_ and _persistence_set_ accessors, which first check the fetch group
 * and, on set, report the old and new value to any registered PropertyChangeListener before
 * assigning. The remaining _persistence_ members hold EclipseLink's session, cache key, primary
 * key, fetch group and REST link state, none of which is mapped to a column.
 */
package org.pelvizo.rice.kew.impl.peopleflow;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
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
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.ItemLinks;
import org.eclipse.persistence.internal.jpa.rs.metadata.model.Link;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedRest;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.pelvizo.rice.core.api.mo.common.Versioned;
import org.pelvizo.rice.kew.api.repository.type.KewAttributeDefinition;
import org.pelvizo.rice.kew.impl.type.KewAttributeDefinitionBo;
import org.pelvizo.rice.krad.data.jpa.PortableSequenceGenerator;

@Entity
@Table(name="KREW_PPL_FLW_ATTR_T")
public class PeopleFlowAttributeBo implements Serializable, Versioned, Cloneable, PersistenceWeaved, PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker, PersistenceWeavedChangeTracking, PersistenceWeavedRest {

	/**
	 * Primary key generated from the KREW_PPL_FLW_ATTR_S sequence through
	 * PortableSequenceGenerator.
	 */
	@Id
	@GeneratedValue( generator = "KREW_PPL_FLW_ATTR_S")
	@PortableSequenceGenerator(name = "KREW_PPL_FLW_ATTR_S")
	@Column(name="PPL_FLW_ATTR_ID", nullable=false)
	private String id;

	@Column(name="ATTR_VAL")
	private String value;

	/**
	 * JPA checks and increments this on each update, so saving a stale copy fails with an
	 * optimistic lock error.
	 */
	@Version
	@Column(name="VER_NBR", nullable=false)
	private Long versionNumber;

	/**
	 * The join column is non-null, so an attribute must be attached to a flow before it is
	 * persisted.
	 */
	@ManyToOne
	@JoinColumn(name="PPL_FLW_ID", nullable=false)
    private PeopleFlowBo peopleFlow;

	@ManyToOne
	@JoinColumn(name="ATTR_DEFN_ID", nullable=false)
	private KewAttributeDefinitionBo attributeDefinition;
	
	/**
	 * Returns null when the definition is null instead of building an attribute without one; id
	 * and peopleFlow may be null. Values go through the setters, but a fresh object has no
	 * listener, so no change events fire. The API definition is converted with
	 * KewAttributeDefinitionBo.from.
	 */
	public static PeopleFlowAttributeBo from(final KewAttributeDefinition attributeDefinition, final String id, final PeopleFlowBo peopleFlow, final String value) {
		if ( attributeDefinition == null ) {
			return null;
		}
		PeopleFlowAttributeBo peopleFlowAttributeBo = new PeopleFlowAttributeBo();
		peopleFlowAttributeBo.setId(id);
		peopleFlowAttributeBo.setPeopleFlow(peopleFlow);
		peopleFlowAttributeBo.setValue(value);
		peopleFlowAttributeBo.setAttributeDefinition(KewAttributeDefinitionBo.from(attributeDefinition));
		return peopleFlowAttributeBo;
	}
	
	public PeopleFlowAttributeBo() {
		
	}
	
	public String getId() {
		// Each property accessor delegates to its _persistence_ counterpart, so the fetch check
		// and change event happen before the field is read or written.
		return this._persistence_get_id();
	}
	
	public void setId(String id) {
		this._persistence_set_id(id);
	}

	public PeopleFlowBo getPeopleFlow() {
		return this._persistence_get_peopleFlow();
	}
	
	public void setPeopleFlow(PeopleFlowBo peopleFlow) {
		this._persistence_set_peopleFlow(peopleFlow);
	}
	
	public String getValue() {
		return this._persistence_get_value();
	}
	
	public void setValue(String value) {
		this._persistence_set_value(value);
	}
	
	public Long getVersionNumber() {
		return this._persistence_get_versionNumber();
	}
	
	public void setVersionNumber(Long versionNumber) {
		this._persistence_set_versionNumber(versionNumber);
	}

	public KewAttributeDefinitionBo getAttributeDefinition() {
        return this._persistence_get_attributeDefinition();
	}

    public void setAttributeDefinition(KewAttributeDefinitionBo attributeDefinition) {
        this._persistence_set_attributeDefinition( attributeDefinition );
    }
 
    /**
     * Returns null when no definition is set; each accessor call here runs its own fetch check.
     */
    public String getAttributeDefinitionId() {
        if ( this._persistence_get_attributeDefinition() != null ) {
            return this._persistence_get_attributeDefinition().getId();
        }
        return null;
    }


	/**
	 * Generated serial version id.
	 */
	static final long serialVersionUID = 4719734568592800163L;

/**
 * Run on a shallow copy: clears listener, fetch group, session and primary key so the copy shares
 * no change tracking or identity with the original.
 */
public java.lang.Object _persistence_post_clone() {
    this._persistence_listener = null;
    this._persistence_fetchGroup = null;
    this._persistence_session = null;
    this._persistence_primaryKey = null;
    return this;
}


/**
 * Object.clone copies every field; any throwable is passed on unchanged through rethrow rather
 * than wrapped.
 */
public java.lang.Object _persistence_shallow_clone() {
    try {
        return super.clone();
    } catch (java.lang.Throwable ex) {
        throw rethrow(ex);
    }
}


/**
 * Identity object kept apart from the id field, and cleared by _persistence_post_clone.
 */
protected transient java.lang.Object _persistence_primaryKey;

public java.lang.Object _persistence_getId(){
return _persistence_primaryKey;
}
public void _persistence_setId(Object id){
_persistence_primaryKey = id;
}

protected transient org.eclipse.persistence.internal.identitymaps.CacheKey _persistence_cacheKey;
public org.eclipse.persistence.internal.identitymaps.CacheKey _persistence_getCacheKey(){
return _persistence_cacheKey;
}
public void _persistence_setCacheKey(org.eclipse.persistence.internal.identitymaps.CacheKey cacheKey){
_persistence_cacheKey = cacheKey;
}

/**
 * Builds a blank instance through the constructor below, which ignores its argument.
 */
public Object _persistence_new(org.eclipse.persistence.internal.descriptors.PersistenceObject factory){
return new PeopleFlowAttributeBo(factory);
}

public PeopleFlowAttributeBo(org.eclipse.persistence.internal.descriptors.PersistenceObject factory){
super();
}


/**
 * Matches names with == so callers must pass the interned literal, such as "value"; an unknown
 * name gives null. Reads the raw field with no fetch check.
 */
public Object _persistence_get(java.lang.String attributeName) {
if (attributeName == "peopleFlow") {
return peopleFlow;
}
if (attributeName == "id") {
return id;
}
if (attributeName == "attributeDefinition") {
return attributeDefinition;
}
if (attributeName == "value") {
return value;
}
if (attributeName == "versionNumber") {
return versionNumber;
}
return null;
}

/**
 * Raw write with no fetch check and no change event; unknown names are ignored, and a value of the
 * wrong type throws ClassCastException.
 */
public void _persistence_set(java.lang.String attributeName, Object value) {
if (attributeName == "peopleFlow") {
this.peopleFlow = (org.pelvizo.rice.kew.impl.peopleflow.PeopleFlowBo)value;
return;
}
if (attributeName == "id") {
this.id = (java.lang.String)value;
return;
}
if (attributeName == "attributeDefinition") {
this.attributeDefinition = (org.pelvizo.rice.kew.impl.type.KewAttributeDefinitionBo)value;
return;
}
if (attributeName == "value") {
this.value = (java.lang.String)value;
return;
}
if (attributeName == "versionNumber") {
this.versionNumber = (java.lang.Long)value;
return;
}
}

public PeopleFlowBo _persistence_get_peopleFlow() {
_persistence_checkFetched("peopleFlow");
return peopleFlow;
}

/**
 * The fetch check runs first so the attribute is resolved, then the event carries the current old
 * value, and only then is the field replaced.
 */
public void _persistence_set_peopleFlow(PeopleFlowBo peopleFlow) {
_persistence_checkFetchedForSet("peopleFlow");
_persistence_propertyChange("peopleFlow", this.peopleFlow, peopleFlow);
this.peopleFlow = peopleFlow;
}

public String _persistence_get_id() {
_persistence_checkFetched("id");
return id;
}

public void _persistence_set_id(String id) {
_persistence_checkFetchedForSet("id");
_persistence_propertyChange("id", this.id, id);
this.id = id;
}

public KewAttributeDefinitionBo _persistence_get_attributeDefinition() {
_persistence_checkFetched("attributeDefinition");
return attributeDefinition;
}

public void _persistence_set_attributeDefinition(KewAttributeDefinitionBo attributeDefinition) {
_persistence_checkFetchedForSet("attributeDefinition");
_persistence_propertyChange("attributeDefinition", this.attributeDefinition, attributeDefinition);
this.attributeDefinition = attributeDefinition;
}

public String _persistence_get_value() {
_persistence_checkFetched("value");
return value;
}

public void _persistence_set_value(String value) {
_persistence_checkFetchedForSet("value");
_persistence_propertyChange("value", this.value, value);
this.value = value;
}

public Long _persistence_get_versionNumber() {
_persistence_checkFetched("versionNumber");
return versionNumber;
}

public void _persistence_set_versionNumber(Long versionNumber) {
_persistence_checkFetchedForSet("versionNumber");
_persistence_propertyChange("versionNumber", this.versionNumber, versionNumber);
this.versionNumber = versionNumber;
}
/**
 * Transient, so a deserialized copy starts with no listener and fires no events until one is set.
 */
protected transient PropertyChangeListener _persistence_listener;
public PropertyChangeListener _persistence_getPropertyChangeListener() {
return _persistence_listener;
}

public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
_persistence_listener = listener;
}

/**
 * Fires only with a listener set and differing references: changing value from "a" to new
 * String("a") fires, passing the same String reference does not.
 */
public void _persistence_propertyChange(java.lang.String name, Object oldValue, Object newValue) {
if (_persistence_listener != null && oldValue != newValue) {
_persistence_listener.propertyChange(new java.beans.PropertyChangeEvent(this, name, oldValue, newValue));
}
}

protected transient org.eclipse.persistence.sessions.Session _persistence_session;
public org.eclipse.persistence.sessions.Session _persistence_getSession(){
return _persistence_session;
}
public void _persistence_setSession(org.eclipse.persistence.sessions.Session session) {
_persistence_session = session;
}

/**
 * Excluded from JPA and JAXB mapping but, lacking the transient modifier, still kept in Java
 * serialization.
 */
@XmlTransient
@Transient
protected org.eclipse.persistence.queries.FetchGroup _persistence_fetchGroup;
public org.eclipse.persistence.queries.FetchGroup _persistence_getFetchGroup(){
return _persistence_fetchGroup;
}
public void _persistence_setFetchGroup(org.eclipse.persistence.queries.FetchGroup fetchGroup) {
this._persistence_fetchGroup = fetchGroup;
}

protected transient boolean _persistence_shouldRefreshFetchGroup;
public boolean _persistence_shouldRefreshFetchGroup(){
return _persistence_shouldRefreshFetchGroup;
}
public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
_persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
}

public void _persistence_resetFetchGroup(){
}

/**
 * A null fetch group means the whole object was loaded, so every attribute counts as fetched.
 */
public boolean _persistence_isAttributeFetched(java.lang.String attributeName){
return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attributeName);
}

/**
 * Hands an attribute outside the fetch group to EntityManagerImpl.processUnfetchedAttribute before
 * the read continues.
 */
public void _persistence_checkFetched(java.lang.String attributeName){
if (!_persistence_isAttributeFetched(attributeName)){
EntityManagerImpl.processUnfetchedAttribute(this, attributeName);
}
}

/**
 * Same check before a write, handed to the set-specific EntityManagerImpl handler.
 */
public void _persistence_checkFetchedForSet(java.lang.String attributeName){
if (!_persistence_isAttributeFetched(attributeName)){
EntityManagerImpl.processUnfetchedAttributeForSet(this, attributeName);
}
}
/**
 * Relationship, href and link slots below are only stored and returned by this class.
 */
transient protected List _persistence_relationshipInfo;
  
  public List _persistence_getRelationships() {
 	  return _persistence_relationshipInfo;
  }
 
  public void _persistence_setRelationships(List relationshipInfo) {
 	  _persistence_relationshipInfo = relationshipInfo;
  }

  transient protected Link _persistence_href;
  
  public Link _persistence_getHref() {
	  return  _persistence_href;
  }
  
  public void _persistence_setHref(Link href) {
      _persistence_href = href;
  }
   
  transient protected ItemLinks _persistence_links;

  public ItemLinks _persistence_getLinks() {
	  return _persistence_links;
  }

  public void _persistence_setLinks(ItemLinks links) {
  	  _persistence_links = links;
  }

/**
 * T is inferred as an unchecked type at the call site, so a checked exception passes without being
 * declared; the RuntimeException return type only lets callers write throw rethrow(ex).
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
}
    
}
