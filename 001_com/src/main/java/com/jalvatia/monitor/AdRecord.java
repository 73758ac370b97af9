package com.jalvatia.monitor;

/**
 * The ad a download came from (coreid, type, storeid of the config or statistic row).
 */
class AdRecord {
	String coreId;
	String type;
	String storeId;
}
