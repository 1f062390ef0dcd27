/*
 * Persists lock records as Gson JSON in a named preference store under two keys. One key holds a
 * flat list, used for battery lookups and pruned to the doors of current keys. The other holds a
 * per-hotel map, which LockRepository reads to report battery statuses and then clears hotel by
 * hotel once each report is sent. Every read deserializes afresh, so callers get new objects they
 * may change.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock

import android.content.Context
import model.Assignment
import keys.Key
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PreferenceStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LockInfoStorage(context: Context) : PreferenceStore(context) {

    private val lockInfoListKey = "LOCK_INFO_LIST_KEY"
    private val hotelLockInfoMapKey = "HOTEL_LOCK_INFO_MAP_KEY"

    /**
     * Subclassing TypeToken keeps the generic element type at runtime, so Gson builds LockInfo
     * objects rather than generic maps.
     */
    private class LockInfoListTypeToken : TypeToken<ArrayList<LockInfo>>()

    private class LockInfoMapTypeToken : TypeToken<Map<String, List<LockInfo>>>()

    override fun getPreferencesName(): String {
        return "lock_info_storage"
    }

    fun getLockInfoList(): List<LockInfo>? {
        val json = getString(lockInfoListKey)
        return Gson().fromJson<List<LockInfo>>(json, LockInfoListTypeToken().type)
    }

    fun getHotelLockMap(): MutableMap<String, List<LockInfo>>? {
        val json = getString(hotelLockInfoMapKey)
        return Gson().fromJson(json, LockInfoMapTypeToken().type)
    }

    /**
     * Returns the status name of the first stored lock whose cardNumber equals reservationId and
     * whose doorId equals doorId. A null or empty doorId, no stored list, or no match gives an
     * empty string.
     */
    fun getLockBatteryStatus(doorId: String?, reservationId: String): String {
        if (doorId == null || doorId.isEmpty()) {
            return ""
        }
        val lockInfoList = getLockInfoList()
        if (lockInfoList == null || lockInfoList.isEmpty()) {
            return ""
        }
        lockInfoList.forEach {
            if(reservationId == it.cardNumber && doorId == it.doorId) {
                return it.batteryStatus.name
            }
        }
        return ""
    }

    /**
     * Locking on the class object serializes this read-modify-write across instances, since
     * LockRepository launches concurrent syncs. The map is rewritten only when the hotel is
     * present.
     */
    fun removeHotelLocks(hotelId: String) = synchronized(LockInfoStorage::class.java) {
        val hotelMap = getHotelLockMap()
        if(hotelMap == null || hotelMap.isEmpty()) {
            return
        }
        if(hotelMap.containsKey(hotelId)) {
            hotelMap.remove(hotelId)
            saveHotelLockMap(hotelMap)
        }
    }

    fun saveHotelLockMap(hotelLockMap: Map<String, List<LockInfo>>) {
        val json = Gson().toJson(hotelLockMap)
        putString(hotelLockInfoMapKey, json)
    }

    fun saveLockInfoList(lockInfo: List<LockInfo>) {
        val json = Gson().toJson(lockInfo)
        putString(lockInfoListKey, json)
    }

    /**
     * Appends each stored lock whose doorId equals the key's door and returns the same list, so
     * two keys for one door add that lock twice.
     */
    private fun filterLocksByKey(
        key: Key,
        locks: MutableList<LockInfo>,
        lockInfoList: List<LockInfo>?
    ): MutableList<LockInfo> {
        lockInfoList?.forEach {
            if (key.doorId == it.doorId) {
                    locks.add(it)
            }
        }
        return locks
    }

    /**
     * Replaces the stored list with only the locks of reservations that have a key. For example,
     * stored doors 1 and 2 with one reservation keyed to door 2 leaves just the door-2 lock. No
     * match saves an empty list.
     */
    fun saveLocksForReservations(reservations: List<Reservation>) {
        var locks = mutableListOf<LockInfo>()
        val lockInfoList = getLockInfoList()
        reservations.forEach {
            it.key?.let { key ->
                locks = filterLocksByKey(key, locks, lockInfoList)
            }
        }
        saveLockInfoList(locks)
    }

    /**
     * Same pruning, but only active assignments keep their locks.
     */
    fun saveLocksForAssignments(assignments: List<Assignment>) {
        var locks = mutableListOf<LockInfo>()
        val lockInfoList = getLockInfoList()
        assignments.forEach {
            if (it.isActive) {
                val key = it.key
                locks = filterLocksByKey(key, locks, lockInfoList)
            }
        }
        saveLockInfoList(locks)
    }
}
