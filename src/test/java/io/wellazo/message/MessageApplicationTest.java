/*
 * Drives the RPC entry end to end: creates a type named task, then finds it by id and by name.
 */
package io.wellazo.message;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;

import org.junit.jupiter.api.Test;

class MessageApplicationTest extends MessageTestBase {

    @Test
    void createsAMessageTypeAndFindsItByIdAndByName() {
        // The body is a JSON array holding the single argument. The reply is the new id as a JSON
        // string.
        String id = JSON.parseObject(rpc("MessageTypeService/createMessageType", "[{\"name\":\"task\"}]"), String.class);

        assertThat(JSON.parseObject(rpc("MessageTypeService/findMessageType", "[\"" + id + "\"]")).getString("name"))
                .isEqualTo("task");
        // Checking only the first row is enough, because tables are emptied before each test.
        assertThat(JSON.parseArray(rpc("MessageTypeService/findMessageTypeList", "[{\"name\":\"task\"}]"))
                .getJSONObject(0).getString("id")).isEqualTo(id);
    }
}
