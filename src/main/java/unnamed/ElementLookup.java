/*
 * Resolves element names to indices on serial descriptors, and falls back to a name map built on
 * demand when the direct lookup misses and the configuration allows alternative names. The map for
 * each descriptor is computed on a miss and stored in the context's caches, keyed first by
 * descriptor and then by the shared cache key, so later lookups can reuse it. A result of -3 means
 * the name is unknown, and the throwing variant turns that into an exception naming the
 * descriptor.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ElementLookup {

    /**
     * Shared key under which each descriptor's computed name map is stored inside that
     * descriptor's own cache map.
     */
    public static final ConcurrentCache cache;

    static {
        cache = new ConcurrentCache(9);
    }

    public static final int findElementIndex(final DescriptorElement descriptor, final LookupContext builderContext, final String name) {
        descriptor.getClass();
        name.getClass();
        checkDescriptorKind(builderContext, descriptor);
        final int index = descriptor.getElementIndex(name);
        // Direct hits, and misses while alternative names are off, return without touching the
        // cache.
        if (index != -3 || !builderContext.configuration.useAlternativeNames) {
            return index;
        }
        final LookupCaches caches = builderContext.caches;
        final LookupComputation lookupComputation = new LookupComputation(13, descriptor, builderContext);
        final ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) caches.descriptorMaps;
        final Map map = (Map) concurrentHashMap.get(descriptor);
        Object cached;
        if (map != null) {
            cached = map.get(ElementLookup.cache);
        } else {
            cached = null;
        }
        Object o;
        // On a cache miss the map is computed and stored, and the per-descriptor map is created
        // with initial capacity 2 if it is absent.
        if ((o = cached) == null) {
            o = lookupComputation.invoke();
            Map value;
            if ((value = (Map) concurrentHashMap.get(descriptor)) == null) {
                value = new ConcurrentHashMap(2);
                concurrentHashMap.put(descriptor, value);
            }
            value.put(ElementLookup.cache, o);
        }
        // A name found neither on the descriptor nor in the computed map gives null here, so -3 is
        // returned.
        final Integer found = (Integer) ((Map<Object, Object>) o).get(name);
        if (found != null) {
            return found;
        }
        return -3;
    }

    public static final int getElementIndexOrThrow(final DescriptorElement serialDescriptor, final LookupContext builderContext, final String name, final String suffix) {
        serialDescriptor.getClass();
        name.getClass();
        final int elementIndex = findElementIndex(serialDescriptor, builderContext, name);
        if (elementIndex != -3) {
            return elementIndex;
        }
        // The suffix follows the quoted name directly: name id with suffix "." ends the message
        // with 'id'.
        throw new MissingElementException(serialDescriptor.getSerialName() + " does not contain element with name '" + name + '\'' + suffix);
    }

    public static final boolean hasAnnotationMarker(final LookupContext builderContext, final DescriptorElement serialDescriptor) {
        serialDescriptor.getClass();
        // A configuration marking all elements answers true without reading annotations; otherwise
        // any SerialMarker annotation makes the result true.
        if (builderContext.configuration.allElementsMarked) {
            return true;
        }
        final List annotations = serialDescriptor.getAnnotations();
        if (annotations != null && annotations.isEmpty()) {
            return false;
        }
        final Iterator iterator = annotations.iterator();
        while (iterator.hasNext()) {
            if ((Annotation) iterator.next() instanceof SerialMarker) {
                return true;
            }
        }
        return false;
    }

    public static final void checkDescriptorKind(final LookupContext builderContext, final DescriptorElement serialDescriptor) {
        serialDescriptor.getClass();
        builderContext.getClass();
        ObjectEquality.areEqual(serialDescriptor.getKind(), ElementKindSet.EXPECTED_KIND);
    }
}
