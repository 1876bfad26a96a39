/* Stand-in for the platform's remote calls (not served by any registry): POST /rpc/{service}/{method}. */
package io.wellazo.rpc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import io.wellazo.rpc.annotation.Exporter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Calls a method of an {@code @Exporter} service: the body is the JSON array of arguments, each
 * converted to the declared parameter type; the answer is the result as JSON, or an error status
 * with the exception's message.
 */
@RestController
public class RpcController {

    @Autowired
    ApplicationContext applicationContext;

    @PostMapping(path = "/rpc/{service}/{method}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<String> call(@PathVariable String service, @PathVariable String method,
                                       @RequestBody(required = false) String body) {
        JSONArray args = body == null ? new JSONArray() : JSON.parseArray(body);
        for (Object bean : applicationContext.getBeansWithAnnotation(Exporter.class).values()) {
            for (Class<?> type : ClassUtils.getAllInterfacesForClassAsSet(AopUtils.getTargetClass(bean))) {
                if (!type.getSimpleName().equals(service)) {
                    continue;
                }
                for (Method candidate : type.getMethods()) {
                    if (candidate.getName().equals(method) && candidate.getParameterCount() == args.size()) {
                        return invoke(bean, candidate, args);
                    }
                }
            }
        }
        return error(HttpStatus.NOT_FOUND, "no exported " + service + "." + method + " taking " + args.size());
    }

    private ResponseEntity<String> invoke(Object bean, Method method, JSONArray args) {
        Object[] values = new Object[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = args.getObject(i, method.getGenericParameterTypes()[i]);
        }
        try {
            return ResponseEntity.ok(JSON.toJSONString(method.invoke(bean, values)));
        } catch (InvocationTargetException e) {
            return error(HttpStatus.INTERNAL_SERVER_ERROR, String.valueOf(e.getCause().getMessage()));
        } catch (IllegalAccessException e) {
            return error(HttpStatus.INTERNAL_SERVER_ERROR, e.getMessage());
        }
    }

    private ResponseEntity<String> error(HttpStatus status, String message) {
        return ResponseEntity.status(status).body(JSON.toJSONString(Map.of("msg", message)));
    }
}
