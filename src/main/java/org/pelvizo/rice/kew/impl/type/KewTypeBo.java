/*
 * Maps a workflow type row of KREW_TYP_T and its child attribute rows to a JPA entity, and
 * converts between that entity and the immutable KewTypeDefinition through to and from. Each
 * public getter and setter goes through a matching _persistence_get_ or _persistence_set_ method.
 * The getter first checks whether the field lies in the current fetch group and lets EclipseLink
 * load it if not. The setter makes the same check, then reports the old and new value to any
 * registered property change listener. The remaining _persistence_ members hold per-instance state
 * that EclipseLink sets and reads, while _persistence_get and _persistence_set give by-name field
 * access that skips both fetch checks and change events.
 */
package org.pelvizo.rice.kew.impl.type;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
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
import org.pelvizo.rice.kew.api.repository.type.KewTypeDefinition;
import org.pelvizo.rice.kew.api.repository.type.KewTypeDefinitionContract;
import org.pelvizo.rice.krad.data.jpa.PortableSequenceGenerator;
import org.pelvizo.rice.krad.data.jpa.converters.BooleanYNConverter;

/**
 * Business object class that is the JPA entity representation for {@link KewTypeDefinition} objects.
 */
@Entity
@Table(name = "KREW_TYP_T")
public class KewTypeBo implements KewTypeDefinitionContract, MutableInactivatable, Cloneable, PersistenceWeaved,
        PersistenceEntity, PersistenceObject, FetchGroupTracker, PersistenceWeavedFetchGroups, ChangeTracker,
        PersistenceWeavedChangeTracking, PersistenceWeavedRest {

    /**
     * Key filled from the KREW_TYP_S sequence through PortableSequenceGenerator when the row is
     * first persisted, so a new object may carry a null id until then.
     */
    @Id
    @GeneratedValue(generator = "KREW_TYP_S")
    @PortableSequenceGenerator(name = "KREW_TYP_S")
    @Column(name = "TYP_ID", nullable = false)
    private String id;

    /**
     * NM and NMSPC_CD are required columns; from copies them straight from the definition without
     * checking them.
     */
    @Column(name = "NM", nullable = false)
    private String name;

    @Column(name = "NMSPC_CD", nullable = false)
    private String namespace;

    @Column(name = "SRVC_NM", nullable = true)
    private String serviceName;

    /**
     * Stored in the ACTV column through BooleanYNConverter rather than as a native boolean column.
     */
    @Column(name = "ACTV", nullable = false)
    @Convert(converter = BooleanYNConverter.class)
    private boolean active;

    /**
     * JPA optimistic-lock counter, checked and advanced on each update, so writing from a stale
     * copy fails.
     */
    @Version
    @Column(name = "VER_NBR", nullable = false)
    private Long versionNumber;

    /**
     * The type field of KewTypeAttributeBo owns the foreign key; every persist, merge or remove
     * cascades to the attributes, and with orphanRemoval, dropping an attribute from this list
     * deletes its row.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy="type", orphanRemoval = true)
    private List<KewTypeAttributeBo> attributes;

    static final long serialVersionUID = -7588056461929837092L;

    /**
     * Fields from here down hold state EclipseLink keeps per instance and are not mapped to
     * columns of KREW_TYP_T.
     */
    protected transient Object _persistence_primaryKey;
    protected transient CacheKey _persistence_cacheKey;
    protected transient PropertyChangeListener _persistence_listener;
    /**
     * Unlike its neighbours this is not a Java transient field, so it survives serialization while
     * still being excluded from JPA mapping and from JAXB.
     */
    @Transient
    @XmlTransient
    protected FetchGroup _persistence_fetchGroup;
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    protected transient Session _persistence_session;
    protected transient List _persistence_relationshipInfo;
    protected transient Link _persistence_href;
    protected transient ItemLinks _persistence_links;

    // convert to the immutable form
    public static KewTypeDefinition to(KewTypeBo bo) {
        if (null == bo) {
            return null;
        }
        // The builder copies from the KewTypeDefinitionContract interface this class implements,
        // so no separate field mapping is needed here.
        return KewTypeDefinition.Builder.create(bo).build();
    }

    // convert back to BO form
    public static KewTypeBo from(KewTypeDefinition im) {
        if (null == im) {
            return null;
        }
        KewTypeBo bo = new KewTypeBo();
        bo.setId(im.getId());
        bo.setName(im.getName());
        bo.setNamespace(im.getNamespace());
        bo.setServiceName(im.getServiceName());
        bo.setActive(im.isActive());
        // A fresh list is set even when the definition has no attributes, so the result never
        // holds null there; a definition with two attributes yields a list of two
        // KewTypeAttributeBo, each built with bo as its parent.
        bo.setAttributes(new ArrayList<KewTypeAttributeBo>());
        if ((null != im.getAttributes()) && !im.getAttributes().isEmpty()) {
            for (KewTypeAttribute attr : im.getAttributes()) {
                bo.getAttributes().add(KewTypeAttributeBo.from(attr, bo));
            }
        }
        return bo;
    }

    public KewTypeBo() {
    }

    /**
     * Like each getter here, this reads through the fetch check, so a partially loaded entity
     * loads the field before returning it.
     */
    @Override
    public String getId() {
        return _persistence_get_id();
    }

    public void setId(String id) {
        _persistence_set_id(id);
    }

    @Override
    public String getName() {
        return _persistence_get_name();
    }

    public void setName(String name) {
        _persistence_set_name(name);
    }

    @Override
    public String getNamespace() {
        return _persistence_get_namespace();
    }

    public void setNamespace(String namespace) {
        _persistence_set_namespace(namespace);
    }

    @Override
    public String getServiceName() {
        return _persistence_get_serviceName();
    }

    public void setServiceName(String serviceName) {
        _persistence_set_serviceName(serviceName);
    }

    @Override
    public boolean isActive() {
        return _persistence_get_active();
    }

    public void setActive(boolean active) {
        _persistence_set_active(active);
    }

    @Override
    public Long getVersionNumber() {
        return _persistence_get_versionNumber();
    }

    public void setVersionNumber(Long versionNumber) {
        _persistence_set_versionNumber(versionNumber);
    }

    @Override
    public List<KewTypeAttributeBo> getAttributes() {
        // A missing list is replaced by an empty one through the setter, so callers can add to the
        // result directly; that replacement also reports a change to any listener.
        if (_persistence_get_attributes() == null) {
            _persistence_set_attributes(new ArrayList<KewTypeAttributeBo>());
        }
        return _persistence_get_attributes();
    }

    public void setAttributes(List<KewTypeAttributeBo> attributes) {
        _persistence_set_attributes(attributes);
    }

    /**
     * Runs after a shallow copy; clearing these stops the copy sharing the original's listener,
     * session, fetch group and key, while mapped fields such as the attributes list stay shared
     * with the original.
     */
    public Object _persistence_post_clone() {
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_shallow_clone() {
        try {
            // Object.clone succeeds because the class implements Cloneable; its
            // CloneNotSupportedException is checked, so rethrow passes any failure on unchecked.
            return super.clone();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public Object _persistence_getId() {
        return _persistence_primaryKey;
    }

    public void _persistence_setId(Object id) {
        _persistence_primaryKey = id;
    }

    public CacheKey _persistence_getCacheKey() {
        return _persistence_cacheKey;
    }

    public void _persistence_setCacheKey(CacheKey key) {
        _persistence_cacheKey = key;
    }

    public Object _persistence_new(PersistenceObject object) {
        // The argument is ignored; the constructor below builds an empty instance exactly as the
        // no-argument one does.
        return new KewTypeBo(object);
    }

    public KewTypeBo(PersistenceObject object) {
    }

    // attribute names are interned constants supplied by EclipseLink, hence the identity comparisons
    public Object _persistence_get(String attributeName) {
        if (attributeName == "name") {
            return name;
        }
        if (attributeName == "namespace") {
            return namespace;
        }
        if (attributeName == "active") {
            return active;
        }
        if (attributeName == "attributes") {
            return attributes;
        }
        if (attributeName == "id") {
            return id;
        }
        if (attributeName == "serviceName") {
            return serviceName;
        }
        if (attributeName == "versionNumber") {
            return versionNumber;
        }
        // An unknown name yields null rather than an error.
        return null;
    }

    /**
     * Writes the field directly, with no fetch check and no change event; the cast for active
     * unboxes, so a null value for that name throws NullPointerException.
     */
    public void _persistence_set(String attributeName, Object value) {
        if (attributeName == "name") {
            name = (String) value;
            return;
        }
        if (attributeName == "namespace") {
            namespace = (String) value;
            return;
        }
        if (attributeName == "active") {
            active = (Boolean) value;
            return;
        }
        if (attributeName == "attributes") {
            attributes = (List) value;
            return;
        }
        if (attributeName == "id") {
            id = (String) value;
            return;
        }
        if (attributeName == "serviceName") {
            serviceName = (String) value;
            return;
        }
        if (attributeName == "versionNumber") {
            versionNumber = (Long) value;
            return;
        }
    }

    public String _persistence_get_name() {
        // Lets EclipseLink load the field first if the fetch group left it out.
        _persistence_checkFetched("name");
        return name;
    }

    public void _persistence_set_name(String name) {
        // Checking before reading this.name means the old value handed to the listener comes after
        // any load the check triggers.
        _persistence_checkFetchedForSet("name");
        _persistence_propertyChange("name", this.name, name);
        this.name = name;
    }

    public String _persistence_get_namespace() {
        _persistence_checkFetched("namespace");
        return namespace;
    }

    public void _persistence_set_namespace(String namespace) {
        _persistence_checkFetchedForSet("namespace");
        _persistence_propertyChange("namespace", this.namespace, namespace);
        this.namespace = namespace;
    }

    public boolean _persistence_get_active() {
        _persistence_checkFetched("active");
        return active;
    }

    public void _persistence_set_active(boolean active) {
        _persistence_checkFetchedForSet("active");
        _persistence_propertyChange("active", new Boolean(this.active), new Boolean(active));
        this.active = active;
    }

    public List _persistence_get_attributes() {
        _persistence_checkFetched("attributes");
        return attributes;
    }

    public void _persistence_set_attributes(List attributes) {
        _persistence_checkFetchedForSet("attributes");
        _persistence_propertyChange("attributes", this.attributes, attributes);
        this.attributes = attributes;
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

    public String _persistence_get_serviceName() {
        _persistence_checkFetched("serviceName");
        return serviceName;
    }

    public void _persistence_set_serviceName(String serviceName) {
        _persistence_checkFetchedForSet("serviceName");
        _persistence_propertyChange("serviceName", this.serviceName, serviceName);
        this.serviceName = serviceName;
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

    public PropertyChangeListener _persistence_getPropertyChangeListener() {
        return _persistence_listener;
    }

    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {
        _persistence_listener = listener;
    }

    public void _persistence_propertyChange(String attributeName, Object oldValue, Object newValue) {
        // Values are compared by reference: setting the same instance raises no event, while an
        // equal but distinct string still does; with no listener registered nothing is sent.
        if (_persistence_listener != null && oldValue != newValue) {
            _persistence_listener.propertyChange(new PropertyChangeEvent(this, attributeName, oldValue, newValue));
        }
    }

    public Session _persistence_getSession() {
        return _persistence_session;
    }

    public void _persistence_setSession(Session session) {
        _persistence_session = session;
    }

    public FetchGroup _persistence_getFetchGroup() {
        return _persistence_fetchGroup;
    }

    public void _persistence_setFetchGroup(FetchGroup group) {
        _persistence_fetchGroup = group;
    }

    public boolean _persistence_shouldRefreshFetchGroup() {
        return _persistence_shouldRefreshFetchGroup;
    }

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefreshFetchGroup) {
        _persistence_shouldRefreshFetchGroup = shouldRefreshFetchGroup;
    }

    public void _persistence_resetFetchGroup() {
    }

    public boolean _persistence_isAttributeFetched(String attributeName) {
        // A null fetch group means the whole object was loaded, so every attribute counts as
        // fetched.
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attributeName);
    }

    public void _persistence_checkFetched(String attributeName) {
        if (!_persistence_isAttributeFetched(attributeName)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attributeName);
        }
    }

    /**
     * Same test as the get case, but the unfetched attribute is handed to EclipseLink's separate
     * set-side handling.
     */
    public void _persistence_checkFetchedForSet(String attributeName) {
        if (!_persistence_isAttributeFetched(attributeName)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attributeName);
        }
    }

    public List _persistence_getRelationships() {
        return _persistence_relationshipInfo;
    }

    public void _persistence_setRelationships(List list) {
        _persistence_relationshipInfo = list;
    }

    public Link _persistence_getHref() {
        return _persistence_href;
    }

    public void _persistence_setHref(Link link) {
        _persistence_href = link;
    }

    public ItemLinks _persistence_getLinks() {
        return _persistence_links;
    }

    public void _persistence_setLinks(ItemLinks links) {
        _persistence_links = links;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at each call as RuntimeException, so a checked exception leaves without a
        // throws clause; the declared return type lets callers write throw rethrow(e) so the
        // compiler accepts the calling method as ending there.
        throw (T) thrown;
    }
}
