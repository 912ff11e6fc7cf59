/*
 * Wraps remote HR service calls and casts each untyped return to the collection or entity type
 * expected. The control-organization lookup and the batch admin-org info query go through
 * invokeHRMPService. The person file reads go through invokeBizService. The two org lookups turn
 * empty input or empty replies into empty collections and log them, and adminOrgInfoQuery splits
 * large id lists into batches and merges the replies. The person file methods return replies
 * unchanged, except for the empty-reply handling in the two card-field reads.
 */
package kd.hr.hdm.common.util;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;

import org.apache.commons.lang3.time.StopWatch;

public class HRServiceUtil {

    private static final Log LOG = LogFactory.getLog(HRServiceUtil.class);

    /**
     * 查询组织关系集合所在的管控组织
     */
    public static List<Map<String, Long>> getHrBuByBusinessType(List<Long> adminorgIds) {
        // Empty input returns an immutable empty list before any remote call is made.
        if (ObjectUtils.isEmpty(adminorgIds)) {
            return Collections.emptyList();
        }
        // key为行政组织id，value为管控类型
        Map<Long, Set<Long>> param = new HashMap<>(16);
        // Every org id gets the same single-element set, so duplicate ids in the input collapse to
        // one map key.
        for (Long adminorg : adminorgIds) {
            param.put(adminorg, Collections.singleton(103010L));
        }
        List<Map<String, Long>> result = (List<Map<String, Long>>)HRMServiceHelper.invokeHRMPService("hrcs",
            "IHRCSStrategyService", "getHrBuByBusinessType", new Object[] {param, 1010L});
        LOG.info("getHrBuByBusinessType result :{}", result);
        // An empty reply is logged as an error and replaced by an empty list, so callers never
        // receive null from this method.
        if (ObjectUtils.isEmpty(result)) {
            LOG.error("getHrBuByBusinessType is null, adminorgId:{}", adminorgIds);
            return Collections.emptyList();
        }
        return result;
    }

    /**
     * 批量查询行政组织信息
     */
    public static Map<String, Map<String, Object>> adminOrgInfoQuery(List<Long> adminorgIds) {
        StopWatch stopWatch = new StopWatch("adminOrgInfoQuery");
        stopWatch.start();
        if (ObjectUtils.isEmpty(adminorgIds)) {
            return Collections.emptyMap();
        }
        // 批量接口每批不超过2000
        if (adminorgIds.size() <= 2000) {
            Map<String, Map<String, Object>> result =
                (Map<String, Map<String, Object>>)HRMServiceHelper.invokeHRMPService("haos",
                    "IHAOSBatchAdminOrgInfoQueryService", "adminOrgInfoQuery",
                    new Object[] {adminorgIds, new Date()});
            LOG.info("adminOrgInfoQuery result :{}", result);
            if (ObjectUtils.isEmpty(result)) {
                LOG.error("adminOrgInfoQuery is null, adminorgId:{}", adminorgIds);
                return Collections.emptyMap();
            }
            stopWatch.stop();
            LOG.info("adminOrgInfoQuery finish ,cost time :{}", stopWatch.getNanoTime());
            return result;
        }
        Map<String, Map<String, Object>> result = new HashMap<>();
        // Lists.partition gives consecutive sublist views of at most 2000 ids. For example, 4500
        // ids make batches of 2000, 2000 and 500, and each batch is a separate remote call.
        List<List<Long>> adminorgIdsList = Lists.partition(adminorgIds, 2000);
        for (List<Long> adminorgIdList : adminorgIdsList) {
            Map<String, Map<String, Object>> partionResult =
                (Map<String, Map<String, Object>>)HRMServiceHelper.invokeHRMPService("haos",
                    "IHAOSBatchAdminOrgInfoQueryService", "adminOrgInfoQuery",
                    new Object[] {adminorgIdList, new Date()});
            // A batch with an empty reply is logged with the full id list and skipped, so the
            // merged map may cover only part of the requested ids.
            if (ObjectUtils.isEmpty(partionResult)) {
                LOG.error("adminOrgInfoQuery is null, adminorgId:{}", adminorgIds);
                continue;
            }
            result.putAll(partionResult);
        }
        stopWatch.stop();
        LOG.info("adminOrgInfoQuery finish ,cost time :{}", stopWatch.getNanoTime());
        return result;
    }

    public static Map<String, Object> getErManFileById(Long fileId) {
        List<Map<String, Object>> personFiles = (List<Map<String, Object>>)HRMServiceHelper
            .invokeBizService("hr", "hspm", "IHSPMService", "getCardFields", new Object[] {Collections.singletonList(fileId)});
        // Only the first card-field map is returned, although the service takes a list. An empty
        // reply yields an immutable empty map.
        if (!ObjectUtils.isEmpty(personFiles)) {
            return personFiles.get(0);
        }
        return Collections.emptyMap();
    }

    public static List<Map<String, Object>> getErManFileByIds(List<Long> fileIdList) {
        List<Map<String, Object>> personFiles = (List<Map<String, Object>>)HRMServiceHelper
            .invokeBizService("hr", "hspm", "IHSPMService", "getCardFields", new Object[] {fileIdList});
        if (ObjectUtils.isEmpty(personFiles)) {
            return Collections.emptyList();
        }
        return personFiles;
    }

    public static DynamicObject getPrimaryErmanFile(Long personId) {
        return (DynamicObject)HRMServiceHelper.invokeBizService("hr", "hspm",
            "IHSPMService", "getPrimaryErmanfFile", new Object[]{personId});
    }

    public static Map<Long, DynamicObject> listPrimaryErmanFile(List<Long> personIds) {
        return (Map<Long, DynamicObject>) HRMServiceHelper.invokeBizService("hr", "hspm",
            "IHSPMService", "listPrimaryErmanFile", new Object[]{personIds});
    }

    public static DynamicObject[] queryPrimaryErmanFile(List<Long> employeeIdList,
                                                        String selectProperties) {
        // Matches current-version files whose employee is in the given list, whose businessstatus
        // is "1", that are primary by empposrel.isprimary, and whose empentrel.labrelstatusprd
        // equals 1010.
        QFilter qFilters = new QFilter("employee", "in", employeeIdList)
            .and(new QFilter("businessstatus", "=", "1"))
            .and(new QFilter("empposrel.isprimary", "=", "1")
                .and(new QFilter("empentrel.labrelstatusprd",
                    "=", 1010L))
                .and(new QFilter("iscurrentversion", "=", "1"))
            );
        String entityName = "hspm_ermanfile";
        return (DynamicObject[]) HRMServiceHelper.invokeBizService("hrmp", "hrpi",
                "IHRPIPersonSyncService", "listFieldsFilterInfo",
                new Object[] {selectProperties, qFilters, entityName});
    }

}
