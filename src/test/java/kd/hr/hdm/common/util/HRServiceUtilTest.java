/*
 * Tests HRServiceUtil against fake HR services registered with the HRMServiceHelper stub, which
 * finds the fake's method by name and argument count. Each fake records what it receives in calls,
 * so the tests can count service calls and see the batches or query text the utility builds. Fakes
 * also return null for chosen inputs, to check that the utility turns that into an empty result.
 */
package kd.hr.hdm.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;

class HRServiceUtilTest {
    /**
     * A new instance is made per test method under JUnit's default lifecycle, so the count starts
     * at zero in each test.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void findsHrBusinessUnitsOfAdminOrgs() {
        HRMServiceHelper.registerService("hrmp", "hrcs", "IHRCSStrategyService", new Object() {
            public List<Map<String, Long>> getHrBuByBusinessType(Map<Long, Set<Long>> orgs, Long type) {
                calls.add(orgs);
                // Key -1 makes the fake answer null; otherwise hrbu sums org times 10, the first
                // value of its set and the type, so the assertion can check what the utility sent.
                return orgs.containsKey(-1L) ? null : orgs.keySet().stream()
                    .map(org -> Map.of("org", org, "hrbu", org * 10 + orgs.get(org).iterator().next() + type))
                    .collect(Collectors.toList());
            }
        });
        // The expected hrbu, written 10 + 103010 + 1010, is org 1 times 10 plus the first set
        // value plus the type that the utility passes.
        assertEquals(List.of(Map.of("org", 1L, "hrbu", 10L + 103010L + 1010L)),
            HRServiceUtil.getHrBuByBusinessType(List.of(1L)));
        assertTrue(HRServiceUtil.getHrBuByBusinessType(List.of(-1L)).isEmpty());
        // Two calls: the null answer for -1 still reached the service before coming back empty.
        assertEquals(2, calls.size());
        assertTrue(HRServiceUtil.getHrBuByBusinessType(Collections.emptyList()).isEmpty());
        assertTrue(HRServiceUtil.getHrBuByBusinessType(null).isEmpty());
        // Still two, so an empty or null list comes back empty without calling the service.
        assertEquals(2, calls.size());
    }

    @Test
    void queriesAdminOrgInfoInBatchesOf2000() {
        HRMServiceHelper.registerService("hrmp", "haos", "IHAOSBatchAdminOrgInfoQueryService", new Object() {
            public Map<String, Map<String, Object>> adminOrgInfoQuery(List<Long> ids, Date date) {
                calls.add(ids.size());
                Map<String, Map<String, Object>> info = new HashMap<>();
                ids.forEach(id -> info.put(String.valueOf(id), Map.of("id", id)));
                return info;
            }
        });
        // 4001 ids, one more than two full batches of 2000.
        List<Long> ids = LongStream.rangeClosed(1, 4001).boxed().collect(Collectors.toList());
        Map<String, Map<String, Object>> info = HRServiceUtil.adminOrgInfoQuery(ids);
        // The fake logs each batch size, so the ids are split in order into 2000, 2000 and 1, and
        // the answers are merged into one map.
        assertEquals(List.of(2000, 2000, 1), calls);
        assertEquals(4001, info.size());
        assertEquals(Map.of("id", 4001L), info.get("4001"));

        assertEquals(Map.of("7", Map.of("id", 7L)), HRServiceUtil.adminOrgInfoQuery(List.of(7L)));
        assertTrue(HRServiceUtil.adminOrgInfoQuery(Collections.emptyList()).isEmpty());
        // One call for the single id and none for the empty list, taking the total from 3 to 4.
        assertEquals(4, calls.size());
    }

    @Test
    void readsPersonFileCards() {
        HRMServiceHelper.registerService("hr", "hspm", "IHSPMService", new Object() {
            public List<Map<String, Object>> getCardFields(List<Long> ids) {
                // Id 0 makes the fake answer null, which the utility is expected to give back as
                // an empty map or list.
                return ids.contains(0L) ? null
                    : ids.stream().map(id -> Map.<String, Object>of("id", id)).collect(Collectors.toList());
            }
        });
        assertEquals(Map.of("id", 5L), HRServiceUtil.getErManFileById(5L));
        assertEquals(List.of(Map.of("id", 5L), Map.of("id", 6L)), HRServiceUtil.getErManFileByIds(List.of(5L, 6L)));
        assertTrue(HRServiceUtil.getErManFileById(0L).isEmpty());
        assertTrue(HRServiceUtil.getErManFileByIds(List.of(0L)).isEmpty());
    }

    @Test
    void getsPrimaryPersonFiles() {
        DynamicObjectType type = new DynamicObjectType();
        HRMServiceHelper.registerService("hr", "hspm", "IHSPMService", new Object() {
            // Stores the Long id; getString turns it into text, hence "8" and "9" below.
            public DynamicObject getPrimaryErmanfFile(Long personId) {
                DynamicObject file = new DynamicObject(type);
                file.set("person", personId);
                return file;
            }

            public Map<Long, DynamicObject> listPrimaryErmanFile(List<Long> personIds) {
                return personIds.stream().collect(Collectors.toMap(id -> id, this::getPrimaryErmanfFile));
            }
        });
        // One fixed array, so assertArrayEquals checks that the utility returns the service's
        // elements as they are.
        DynamicObject[] answer = {new DynamicObject(type)};
        HRMServiceHelper.registerService("hrmp", "hrpi", "IHRPIPersonSyncService", new Object() {
            public DynamicObject[] listFieldsFilterInfo(String fields, QFilter filter, String entity) {
                // The stub QFilter's toString renders the whole condition, so the query the
                // utility builds can be compared as one string.
                calls.add(fields + " FROM " + entity + " WHERE " + filter);
                return answer;
            }
        });
        assertEquals("8", HRServiceUtil.getPrimaryErmanFile(8L).getString("person"));
        assertEquals("9", HRServiceUtil.listPrimaryErmanFile(List.of(8L, 9L)).get(9L).getString("person"));

        assertArrayEquals(answer, HRServiceUtil.queryPrimaryErmanFile(List.of(1L, 2L), "id,number"));
        // The expected text is an in filter on employee, businessstatus '1', and a group of three
        // ANDed conditions, wrapped in parentheses because the group's first filter has its own
        // ANDs.
        assertEquals(List.of("id,number FROM hspm_ermanfile WHERE employee in [1, 2] AND businessstatus = '1'"
            + " AND (empposrel.isprimary = '1' AND empentrel.labrelstatusprd = 1010 AND iscurrentversion = '1')"),
            calls);
    }
}
