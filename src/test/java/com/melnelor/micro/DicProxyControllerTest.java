/*
 * Drives the /dic endpoints through MockMvc in the full context and checks both the reply and the
 * exact request forwarded to MockWebServer. The parameterized test queues one canned reply,
 * performs the call, then takes the recorded request. The other tests check that a missing
 * required parameter stops at 400 and that the API docs list twelve paths.
 */
package com.melnelor.micro;

import static org.hamcrest.Matchers.aMapWithSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Objects;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 以真实的应用上下文调用 /dic，MockWebServer 充当远程服务 dist-ms-model
 */
@SpringBootTest
@AutoConfigureMockMvc
class DicProxyControllerTest {

    /**
     * Static, so the property supplier and every test share one server; its request count builds
     * up across tests.
     */
    static final MockWebServer REMOTE = new MockWebServer();

    /**
     * A root item r1 with one child r11, whose parentId is r1; answers swap the ITEM token for
     * this JSON.
     */
    static final String ITEM = "{\"id\":\"r1\",\"parentId\":\"/\",\"name\":\"zj\",\"children\":[{\"id\":\"r11\",\"parentId\":\"r1\",\"name\":\"hz\",\"children\":[]}]}";

    @Autowired
    MockMvc mvc;

    @DynamicPropertySource
    static void remote(DynamicPropertyRegistry registry) {
        // Registers the server's base URL as instance 0 of dist-ms-model for the simple discovery
        // client, so calls to that service name reach it.
        registry.add("spring.cloud.discovery.client.simple.instances.dist-ms-model[0].uri", () -> REMOTE.url("/").toString());
    }

    /**
     * Columns are method, proxy call, body, expected remote call and answer; an empty body column
     * becomes null. For example, listDicItemByDicId?dicId=d2 must reach the remote with parentId=/
     * added.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
            GET | getDicById?dicId=d1 | | getDicById?dicId=d1 | {"id":"d1","name":"sex"}
            GET | getDicByName?dicName=sex | | getDicByName?dicName=sex | {"id":"d1","name":"sex"}
            GET | listDicByNames?dicNames=sex,region | | listDicByNames?dicNames=sex%2Cregion | [{"id":"d1","name":"sex"}]
            GET | listDicItemByDicId?dicId=d2 | | listDicItemByDicId?dicId=d2&parentId=/ | [ITEM]
            GET | listDicItemByDicName?dicName=region&parentId=r1 | | listDicItemByDicName?dicName=region&parentId=r1 | [ITEM]
            GET | treeDicItemByDicId?dicId=d2 | | treeDicItemByDicId?dicId=d2&parentId=/ | [ITEM]
            GET | treeDicItemByDicName?dicName=region | | treeDicItemByDicName?dicName=region&parentId=/ | [ITEM]
            POST | treeDicItemsByDicNames | ["region"] | treeDicItemsByDicNames | {"region":[ITEM]}
            GET | dicNamepathMulti?xpath=/region&fillDepth=2 | | dicNamepathMulti?xpath=/region&fillDepth=2 | [{"id":"d2","name":"region","items":[ITEM]}]
            POST | getDicItemByIds?dicIds=r1,r11 | | getDicItemByIds?dicIds=r1%2Cr11 | [ITEM]
            POST | listDicItemByName?dicName=region&dicItemNames=zj | | listDicItemByName?dicName=region&dicItemNames=zj | [ITEM]
            POST | listDicItemByDicNameNew?dicName=region | {"name":"zj"} | listDicItemByDicNameNew?dicName=region&parentId=/ | [ITEM]
            """)
    void handsEachCallOnAndReturnsTheRemoteAnswer(String method, String call, String body, String remoteCall, String answer) throws Exception {
        answer = answer.replace("ITEM", ITEM);
        // One reply is queued for the single remote call each row makes.
        REMOTE.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(answer));
        MockHttpServletRequestBuilder proxyCall = request(HttpMethod.valueOf(method), "/dic/" + call);
        // Only rows with a body send JSON content.
        if (body != null) {
            proxyCall.contentType(MediaType.APPLICATION_JSON).content(body);
        }
        // content().json compares leniently, so field order does not matter.
        mvc.perform(proxyCall).andExpect(status().isOk()).andExpect(content().json(answer));
        // Blocks until the forwarded request is recorded.
        RecordedRequest sent = REMOTE.takeRequest();
        assertEquals(method + " /dist-ms-model/dic/" + remoteCall, sent.getMethod() + " " + sent.getPath());
        // Objects.toString(null, "") gives "", so rows without a body require that nothing was
        // forwarded as a body.
        assertEquals(Objects.toString(body, ""), sent.getBody().readUtf8());
    }

    @Test
    void missingRequiredParameterAnswers400WithoutCallingTheRemote() throws Exception {
        // The count is read first because earlier tests have already used the shared server.
        int sent = REMOTE.getRequestCount();
        mvc.perform(get("/dic/getDicById")).andExpect(status().isBadRequest());
        assertEquals(sent, REMOTE.getRequestCount());
    }

    @Test
    void apiDocsListTheDicCallsUnderTheirTag() throws Exception {
        // Twelve paths, one per remote call; adding or removing an endpoint changes this number.
        mvc.perform(get("/v3/api-docs"))
                .andExpect(jsonPath("$.paths", aMapWithSize(12)))
                .andExpect(jsonPath("$.paths['/dic/getDicById'].get.tags[0]").value("组件-数据字典(远程服务)"));
    }
}
