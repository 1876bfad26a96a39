/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.join;

import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.join.annotation.JoinQuery;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

/**
 * Fills the {@code @JoinQuery} fields of {@code @Join} objects: the bean whose class or interface
 * is the {@code @JoinProvider} of the field's type answers its {@code @FindOne} method with the
 * field value's key property, and a non-null answer replaces the field.
 */
@Component
public class JoinTemplate {

    @Autowired
    ApplicationContext applicationContext;

    private final Map<Class<?>, Optional<Function<Object, Object>>> providers = new ConcurrentHashMap<>();

    public void joinQuery(Object object) {
        if (object instanceof Collection) {
            ((Collection<?>) object).forEach(this::joinQuery);
            return;
        }
        if (object == null || !object.getClass().isAnnotationPresent(Join.class)) {
            return;
        }
        ReflectionUtils.doWithFields(object.getClass(), field -> join(object, field),
                field -> field.isAnnotationPresent(JoinQuery.class));
    }

    private void join(Object object, Field field) {
        ReflectionUtils.makeAccessible(field);
        Object value = ReflectionUtils.getField(field, object);
        if (value == null) {
            return;
        }
        Object key = PropertyAccessorFactory.forBeanPropertyAccess(value)
                .getPropertyValue(field.getAnnotation(JoinQuery.class).key());
        Function<Object, Object> provider = providers.computeIfAbsent(field.getType(), this::findProvider).orElse(null);
        if (key == null || provider == null) {
            return;
        }
        Object found = provider.apply(key);
        if (found != null) {
            ReflectionUtils.setField(field, object, found);
        }
    }

    /** The {@code @FindOne} call of the model's provider bean, looked up when first needed. */
    private Optional<Function<Object, Object>> findProvider(Class<?> model) {
        for (Object bean : applicationContext.getBeansWithAnnotation(JoinProvider.class).values()) {
            Class<?> type = AopUtils.getTargetClass(bean);
            if (AnnotationUtils.findAnnotation(type, JoinProvider.class).model() != model) {
                continue;
            }
            for (Method method : type.getMethods()) {
                if (AnnotationUtils.findAnnotation(method, FindOne.class) != null) {
                    return Optional.of(key -> ReflectionUtils.invokeMethod(method, bean, key));
                }
            }
        }
        return Optional.empty();
    }
}
