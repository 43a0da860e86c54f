/*
 * Tests the helpers behind onboarding collaboration setup. They read task definitions by id array,
 * single id and number, and read collaboration models. They save, list and delete the tasks chosen
 * for a model and the people assigned to each chosen task. They also read the people holding a
 * position. Each test seeds its rows with TestRows.save, and the current user is set to 1001
 * before each test.
 */
package kd.hr.heo.business.collab.dataservice;

import static kd.hr.heo.business.TestRows.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;

/** Task definitions, models, model tasks and people, position holders. */
class CollabSetupServiceHelpersTest {

    /**
     * Collects one field per row into a set, so row order and duplicates do not affect the checks.
     */
    private static Set<String> values(DynamicObject[] rows, String field) {
        return Arrays.stream(rows).map(r -> r.getString(field)).collect(Collectors.toSet());
    }

    @BeforeEach
    void user() {
        RequestContext.get().setUserId("1001");
    }

    @Test
    void readsTaskDefinitionsByIdsIdAndNumber() {
        long type = save("heo_onbrdcollabtype", "name", "IT");
        long desk = save("heo_onbrdcollabasgn", "number", "D1", "name", "Desk", "onbrdcollabtype", type,
            "latestfinishdays", 3L, "deadline", "1");
        long badge = save("heo_onbrdcollabasgn", "number", "B1", "name", "Badge");

        assertEquals(Set.of("Desk", "Badge"), values(OnBrdCollabAsgnServiceHelper.getCollabAsgnInfo(new Long[] {desk, badge}), "name"));
        DynamicObject one = OnBrdCollabAsgnServiceHelper.getCollabAsgnInfo(desk);
        // The single-id read includes the referenced type's name through the dotted field path.
        assertEquals("IT", one.getString("onbrdcollabtype.name"));
        assertEquals(3L, one.getLong("latestfinishdays"));
        assertEquals("1", one.getString("deadline"));
        assertEquals(badge, OnBrdCollabAsgnServiceHelper.getCollabAsgnInfoByNumber("B1").getLong("id"));
    }

    @Test
    void readsCollabModels() {
        long model = save("heo_collabmodel", "name", "Default", "description", "all");
        save("heo_collabmodel", "name", "Short");

        assertEquals(Set.of("Default", "Short"), values(ModelCollabServiceHelper.getAllCollabModel(), "name"));
        assertEquals("all", ModelCollabServiceHelper.getCollabModelById(model).getString("description"));
    }

    @Test
    void savesListsAndDeletesTheTasksAndPeopleOfAModel() {
        long desk = save("heo_onbrdcollabasgn", "name", "Desk");
        long badge = save("heo_onbrdcollabasgn", "name", "Badge");
        // The save returns a map from each task definition id, as a string, to the id of the new
        // model-task row. The LinkedHashSet keeps the input order.
        HashMap<String, Long> map = ModelSelAsgnServiceHelper.saveModelCollabAsgn(7L,
            new LinkedHashSet<>(List.of(String.valueOf(desk), String.valueOf(badge))), new HashMap<>());
        // Model 8 also gets the desk task, so the later delete for model 7 can be shown to leave
        // model 8's row in place.
        ModelSelAsgnServiceHelper.saveModelCollabAsgn(8L, Set.of(String.valueOf(desk)), new HashMap<>());

        DynamicObject[] tasks = ModelSelAsgnServiceHelper.getModelAsgns(7L);
        assertEquals(Set.of("Desk", "Badge"), values(tasks, "assignment.name"));
        // The ids in the returned map are the same ids that getModelAsgns lists for the model.
        assertEquals(Set.of(String.valueOf(map.get(String.valueOf(desk))), String.valueOf(map.get(String.valueOf(badge)))),
            values(tasks, "id"));

        long deskTask = map.get(String.valueOf(desk));
        // People are saved against the model-task row id taken from the map, not against the task
        // definition id.
        ModelSelPersonServiceHelper.saveModelCollabPerson(Set.of("2001", "2002"), deskTask);
        assertEquals(Set.of("2001", "2002"), values(ModelSelPersonServiceHelper.getModelPersons(deskTask), "person.id"));

        ModelSelAsgnServiceHelper.deleteModelAsgnsByModelId(7L);
        assertEquals(0, ModelSelAsgnServiceHelper.getModelAsgns(7L).length);
        assertEquals(1, ModelSelAsgnServiceHelper.getModelAsgns(8L).length);
    }

    @Test
    void readsThePeopleHoldingAPosition() {
        long position = save("haos_position", "name", "Lead");
        long ann = save("hbss_person", "name", "Ann");
        save("hers_empposorgrel", "person", ann, "positionid", position);
        save("hers_empposorgrel", "person", save("hbss_person", "name", "Bob"), "positionid", save("haos_position", "name", "Dev"));

        // Only relation rows with this position id are returned. Bob's row under another position
        // is excluded.
        DynamicObject[] leaders = OnBrdCollabPersonServiceHelper.getPositionLeaders(String.valueOf(position));

        assertEquals(1, leaders.length);
        assertEquals("Ann", leaders[0].getString("person.name"));
        assertEquals(ann, leaders[0].getLong("person.id"));
    }
}
