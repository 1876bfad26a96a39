/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.beans;

import io.wellazo.beans.annotation.Mapping;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.util.ClassUtils;

/**
 * Copies same-named properties of assignable types, then follows each {@code @Mapping} of a field
 * of the source (model to entity: source path read, target property written) or of the target
 * (entity to model: target property read, source path written, creating the objects on the way).
 */
public class BeanMapper {

    public static <T> T map(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(targetClass);
        BeanWrapper from = PropertyAccessorFactory.forBeanPropertyAccess(source);
        BeanWrapper to = PropertyAccessorFactory.forBeanPropertyAccess(target);
        to.setAutoGrowNestedPaths(true);
        for (PropertyDescriptor property : to.getPropertyDescriptors()) {
            String name = property.getName();
            if (property.getWriteMethod() != null && from.isReadableProperty(name)
                    && ClassUtils.isAssignable(property.getPropertyType(), from.getPropertyType(name))) {
                to.setPropertyValue(name, from.getPropertyValue(name));
            }
        }
        for (Mapping mapping : mappings(source.getClass())) {
            if (to.isWritableProperty(mapping.target())) {
                to.setPropertyValue(mapping.target(), read(from, mapping.source()));
            }
        }
        for (Mapping mapping : mappings(targetClass)) {
            if (from.isReadableProperty(mapping.target())) {
                Object value = from.getPropertyValue(mapping.target());
                if (value != null) {
                    to.setPropertyValue(mapping.source(), value);
                }
            }
        }
        return target;
    }

    public static <T> List<T> mapList(List<?> sources, Class<T> targetClass) {
        if (sources == null) {
            return null;
        }
        List<T> targets = new ArrayList<>();
        for (Object source : sources) {
            targets.add(map(source, targetClass));
        }
        return targets;
    }

    /** Reads a dotted path, giving null where a step on the way is null. */
    private static Object read(BeanWrapper wrapper, String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return wrapper.getPropertyValue(path);
        }
        Object step = wrapper.getPropertyValue(path.substring(0, dot));
        return step == null ? null : read(PropertyAccessorFactory.forBeanPropertyAccess(step), path.substring(dot + 1));
    }

    private static List<Mapping> mappings(Class<?> type) {
        List<Mapping> mappings = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                mappings.addAll(List.of(field.getAnnotationsByType(Mapping.class)));
            }
        }
        return mappings;
    }
}
