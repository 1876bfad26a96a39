package io.wellazo.message;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

class MessageApplicationTest extends MessageTestBase {

    @Autowired
    TestRestTemplate rest;

    private String rpc(String path, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/rpc/" + path, new HttpEntity<>(body, headers), String.class);
    }

    @Test
    void createsAMessageTypeAndFindsItByIdAndByName() {
        String id = JSON.parseObject(rpc("MessageTypeService/createMessageType", "[{\"name\":\"task\"}]"), String.class);

        assertThat(JSON.parseObject(rpc("MessageTypeService/findMessageType", "[\"" + id + "\"]")).getString("name"))
                .isEqualTo("task");
        assertThat(JSON.parseArray(rpc("MessageTypeService/findMessageTypeList", "[{\"name\":\"task\"}]"))
                .getJSONObject(0).getString("id")).isEqualTo(id);
    }
}
