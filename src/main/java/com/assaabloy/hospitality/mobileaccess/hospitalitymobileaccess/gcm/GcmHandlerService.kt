/*
 * Receives Firebase Cloud Messaging pushes and turns them into local data syncs, event-bus posts
 * and system notifications. onMessageReceived checks each push with isValidPush, then, under a
 * shared lock, dispatches on the payload version. Version 1 reads a type and a JSON content blob,
 * and version 2 reads fields straight from the data map. The handlers block on coroutine syncs of
 * reservations or assignments before reading storage, so each notification's tap target reflects
 * freshly stored state. When the app is in the foreground, the reservation handlers only post a
 * sticky sync event instead of a notification, and PendingIntentFactory builds the back stacks
 * opened on tap.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.access.AssignmentUtils
import app.access.BrandNames
import app.access.PushFilter
import app.access.ReservationUtils
import app.access.TaskProvider
import app.access.TaskSource
import app.access.UserRole
import app.analytics.AnalyticsTracker
import app.assignment.AssignmentInteractor
import app.chat.ConversationEvent
import app.chat.MessageBundleHelper
import app.event.ConversationUpdated
import timber.log.Timber
import model.Assignment
import model.KeyState
import model.ReservationState
import app.notification.CheckInNotifier
import app.notification.ContentNotificationBuilder
import app.notification.MessageSyncer
import app.notification.NotificationKey.KEY_CONTENT_APP_INSTANCE_ID
import app.notification.NotificationKey.KEY_CONTENT_ASSIGNMENT_ID
import app.notification.NotificationKey.KEY_CONTENT_HOTEL_NAME
import app.notification.NotificationKey.KEY_CONTENT_RESERVATION_ID
import app.notification.NotificationKey.KEY_NOTIFICATION_CONTENT
import app.notification.NotificationKey.KEY_NOTIFICATION_HOTEL_NAME
import app.notification.NotificationKey.KEY_NOTIFICATION_RESERVATION_ID_V2
import app.notification.NotificationKey.KEY_NOTIFICATION_TYPE
import app.notification.NotificationKey.KEY_NOTIFICATION_TYPE_V2
import app.notification.NotificationKey.KEY_NOTIFICATION_VERSION
import app.notification.NotificationType
import app.notification.PriorityNotificationBuilder
import app.reservation.ReservationRepository
import app.sync.SyncEvent
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.DeviceStateRouter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBundleHelper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationStateRouter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import de.greenrobot.event.EventBus


/**
 * Android creates this service, so every lateinit field is unset until onCreate runs and must not
 * be read earlier.
 */
class GcmHandlerService : FirebaseMessagingService() {

    /**
     * These helpers are built by hand in onCreate rather than injected, and each is bound to this
     * service as its Context.
     */
    private lateinit var notificationManagerCompat: NotificationManagerCompat
    private lateinit var applicationState: ApplicationStateStore
    private lateinit var applicationStorage: SessionPreferences
    private lateinit var activityRouter: ReservationStateRouter
    private lateinit var activityRouterAssignment: DeviceStateRouter

    private lateinit var firebasePushVerification: PushFilter
    private lateinit var notificationScheduler: CheckInNotifier
    private lateinit var lockInfoStorage: LockInfoStorage
    /**
     * The injected fields are filled by the component's inject call in onCreate, and the sync and
     * storage paths in every handler depend on them.
     */
    @Inject
    lateinit var fcmRepository: MessageSyncer
    @Inject
    lateinit var reservationStorage: ReservationStorage
    @Inject
    lateinit var assignmentStorage: AssignmentStorage
    @Inject
    lateinit var reservationRepository: ReservationRepository
    @Inject
    lateinit var assignmentInteractor: AssignmentInteractor

    private val TAG = GcmHandlerService::class.java.simpleName
    /**
     * Monitor held for the whole handling of a message, so that if pushes arrive on different
     * threads, one message's sync-then-read sequence cannot interleave with another's storage
     * replacement.
     */
    private val lock = Any()

    private val pendingIntentFactory = PendingIntentFactory()
    /**
     * One channel id is used for every notification this service posts, and createChannel
     * registers it again before each post.
     */
    private val channelId : String = "CHANNEL_ID_SERVICE_REQUEST"

    private val taskSource : TaskSource = TaskProvider()
    /**
     * Coroutine scope on the primary task's context. The syncs launch here and are awaited inside
     * runBlocking, so the calling thread waits for them.
     */
    private val scope : CoroutineScope = CoroutineScope(taskSource.primaryTask())

    override fun onCreate() {
        // Injection must run before anything else, because the handlers read the injected storages
        // and repositories as soon as a message arrives.
        super.onCreate()
        (application as HmaApplication).hmaApplicationComponent.inject(this)
        notificationManagerCompat = NotificationManagerCompat.from(this)
        applicationState = ApplicationStateStore(this)
        applicationStorage = SessionPreferences(this)
        activityRouter = ReservationStateRouter(this)
        activityRouterAssignment = DeviceStateRouter(this)
        firebasePushVerification = PushFilter()
        notificationScheduler = CheckInNotifier(this)
        lockInfoStorage = LockInfoStorage(this)
    }

    /**
     * A new token of this install is uploaded (the callback of the old GcmInstanceIDService, joined
     * here).
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token argument is not forwarded; the only action is asking the app scheduler to run
        // its FCM token update.
        HmaApplication.fromApplication(application).appScheduler.updateFcmToken()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Timber.tag(TAG).i("onMessageReceived, from: %s", message.from)
        // Validation happens before taking the lock, so rejected pushes are only logged and never
        // block or touch storage.
        if (!isValidPush(message)) {
            Timber.tag(TAG).i("push not valid")
            return
        }
        synchronized (lock) {
            // readVersion falls back to 1 when the version key is absent, so payloads without it
            // take the v1 path; any other number, for example 2 or 3, takes the v2 path.
            if (readVersion(message.data) == 1) {
                handleV1Message(message)
            } else {
                handleV2Message(message)
            }
        }
    }

    private fun handleV1Message(message: RemoteMessage) {
        // content is an empty map when the content key is missing or its JSON is malformed, so
        // lookups below then return null.
        val notificationType = readType(message.data)
        val content = parseNotificationContent(message.data)

        when (notificationType) {
            // A check-in update only refreshes stored reservations and the check-in alarm; it
            // posts no notification and no event.
            NotificationType.CHECK_IN_UPDATED -> runBlocking {
                syncReservations()
            }

            NotificationType.ASSIGNMENT_CREATED,
            NotificationType.ASSIGNMENT_UPDATED,
            NotificationType.ASSIGNMENT_DELETED ->
                handleAssignmentNotification(notificationType, content, content[KEY_CONTENT_ASSIGNMENT_ID.value])

            NotificationType.CONVERSATION_STARTED,
            NotificationType.MESSAGE_ADDED ->
            {
                // When the stored reservation has no conversation yet, the conversation id is
                // attached to it, listeners are told, and last-seen state is pre-populated for the
                // new conversation.
                val reservation = reservationStorage.findReservation(content["reservationId"])
                if (reservation != null && reservation.conversation == null) {
                    reservationStorage.setConversation(content["reservationId"], content["conversationId"])
                    EventBus.getDefault().post(ConversationUpdated(true))
                    fcmRepository.prePopulateLastSeen(content["conversationId"])
                }

                val isNewConversation = notificationType == NotificationType.CONVERSATION_STARTED
                // Each !! throws NullPointerException if the content lacks conversationId,
                // reservationId or hotelId, for example when the content JSON failed to parse and
                // content is empty.
                val event = ConversationEvent(content["conversationId"]!!, content["reservationId"]!!, content["hotelId"]!!, isNewConversation)
                EventBus.getDefault().post(event)

                val currentActivity = (application as HmaApplication).appLifecycleObserver.currentActivity
                // Messages are fetched only while some activity is current and it is not
                // MessageActivity; with no current activity (null), nothing is fetched here.
                if (currentActivity != null && currentActivity !is MessageActivity) {
                    fcmRepository.fetchMessages(content["conversationId"])
                }

                if (isBackground()) {
                    val pendingIntent = createMessageIntent(event.conversationId(), event.reservationId(), event.hotelId(), event.isNewConversation())
                    // The notification is tagged with the hotel id and uses id 1245. Android
                    // replaces a notification with the same tag and id, so a later message for the
                    // same hotel replaces the earlier one.
                    notifyPriority(notificationType, event.hotelId(), 1245, pendingIntent, channelId)
                }
            }
            NotificationType.CREDENTIAL_READY,
            NotificationType.CREDENTIAL_UPDATED -> {
                // Credential pushes are routed by which id is present: a reservation id takes the
                // reservation path, otherwise the assignment id takes the assignment path.
                val reservationId = content[KEY_CONTENT_RESERVATION_ID.value]
                if (reservationId == null) {
                    val assignmentId = content[KEY_CONTENT_ASSIGNMENT_ID.value]
                    handleAssignmentNotification(notificationType, content, assignmentId)
                } else {
                    handleReservationNotification(notificationType, content, reservationId)
                }
            }
            else -> {
                // Every remaining type, including UNKNOWN, is handled as a reservation
                // notification, and reservationId may be null here.
                val reservationId = content[KEY_CONTENT_RESERVATION_ID.value]
                handleReservationNotification(notificationType, content, reservationId)
            }
        }

    }

    private fun handleV2Message(message: RemoteMessage) {
        val notificationType = readTypeV2(message.data)
        // v2 reads the type and reservation id from top-level data keys without parsing a JSON
        // content blob, and always takes the reservation path.
        val reservationId = message.data[KEY_NOTIFICATION_RESERVATION_ID_V2.value]
        handleReservationNotificationV2(notificationType, message.data, reservationId)
    }

    private fun handleAssignmentNotification(notificationType: NotificationType, content: Map<String, String>, assignmentId: String?) {
        val AssignmentSyncStarted = SyncEvent.ASSIGNMENT_STARTED
        // The sticky start and completion events bracket the sync, so subscribers that register
        // later still see the latest state. Completion is posted even when the sync failed, since
        // syncAssignments only logs errors.
        EventBus.getDefault().postSticky(AssignmentSyncStarted)
        var assignments = ArrayList<Assignment>()
        runBlocking {
            syncAssignments()
        }
        assignments.addAll(assignmentStorage.assignments)
        EventBus.getDefault().postSticky(SyncEvent.ASSIGNMENT_SYNC_COMPLETED)
        if (!HmaApplication.fromApplication(application).isForeground) {
            // In the background, assignmentId!! throws when the push carried no assignment id. If
            // no stored assignment matches, a null key state is passed to the router.
            val assignment = AssignmentUtils.findAssignmentById(assignmentId!!, assignmentStorage.assignments)
            val pendingIntent = createAssignmentPendingIntent(assignment?.keyStateEnum, assignmentId, UserRole.STAFF.toString())
            notifyContentWithHotel(notificationType, content, assignmentId, pendingIntent, channelId)
        }
    }

    private fun handleReservationNotification(notificationType: NotificationType, content: Map<String, String>, reservationId: String?) {
        // In the background, the handler syncs, then notifies with a state-based tap target. In
        // the foreground, it only posts a sticky START_RESERVATION, with no sync and no
        // notification from here.
        if (!HmaApplication.fromApplication(application).isForeground) {
            var reservations = ArrayList<Reservation?>()
            runBlocking {
                syncReservations() // await reservations before read
            }
            reservations.addAll(reservationStorage.reservations)
            // The lookup runs on the list just stored by the sync; a missing reservation gives
            // null, and the router then receives a null state.
            val re = ReservationUtils.findReservationById(reservationId, reservations)
            val pendingIntent =
                    createReservationStatePendingIntent(re?.stateEnum, reservationId, UserRole.GUEST.toString())
            notifyContentWithHotel(notificationType, content, reservationId, pendingIntent, channelId)
        } else {
            val StartReservation = SyncEvent.START_RESERVATION
            EventBus.getDefault().postSticky(StartReservation)
        }
    }

    /**
     * Same flow as handleReservationNotification, except that the hotel name for the notification
     * text is read from the raw data map under the v2 key instead of from the parsed content.
     */
    private fun handleReservationNotificationV2(notificationType: NotificationType, content: Map<String, String>, reservationId: String?) {
        if (!HmaApplication.fromApplication(application).isForeground) {
            var reservations = ArrayList<Reservation?>()
            runBlocking {
                syncReservations() // await reservations before read
            }
            reservations.addAll(reservationStorage.reservations)
            val re = ReservationUtils.findReservationById(reservationId, reservations)
            val pendingIntent =
                createReservationStatePendingIntent(re?.stateEnum, reservationId, UserRole.GUEST.toString())
            notifyNotificationWithHotel(notificationType, content, reservationId, pendingIntent, channelId)
        } else {
            val StartReservation = SyncEvent.START_RESERVATION
            EventBus.getDefault().postSticky(StartReservation)
        }
    }

    /**
     * Builds a priority-style notification for chat messages, makes sure the channel exists, then
     * posts it under the given tag and sequence id.
     */
    private fun notifyPriority(type: NotificationType, tag: String?, sequence: Int, pendingIntent: PendingIntent, channelId: String) {
        val notificationBuilder = PriorityNotificationBuilder(this, channelId)
                .setNotificationType(type)
                .setContentIntent(pendingIntent)

        val notification = notificationBuilder.build()
        // The channel's user-visible name comes from the brand-name lookup, while the description
        // is a fixed string.
        val channelName : String = BrandNames.displayNameFor("AAA.GENERIC")
        createChannel(channelId, channelName, "Notifications for the whole app")
        postNotification(tag, sequence, notification)
    }

    private fun notifyContentWithHotel(type: NotificationType, content: Map<String, String>, tag: String?, pendingIntent: PendingIntent, channelId: String) {
        val notification = ContentNotificationBuilder(this, channelId)
                .setNotificationType(type)
                .setContent(content[KEY_CONTENT_HOTEL_NAME.value])
                .setContentIntent(pendingIntent)
                .build()
        val channelName : String = BrandNames.displayNameFor("AAA.GENERIC")
        createChannel(channelId, channelName, "Notifications for the whole app")
        // The id is fixed at 1243 and the tag is the reservation or assignment id, so each id
        // keeps one notification that later pushes for it replace. All posts with a null tag share
        // a single slot.
        postNotification(tag, 1243, notification)
    }

    private fun notifyNotificationWithHotel(type: NotificationType, content: Map<String, String>, tag: String?, pendingIntent: PendingIntent, channelId: String) {
        val notification = ContentNotificationBuilder(this, channelId)
            .setNotificationType(type)
            .setContent(content[KEY_NOTIFICATION_HOTEL_NAME.value])
            .setContentIntent(pendingIntent)
            .build()
        val channelName : String = BrandNames.displayNameFor("AAA.GENERIC")
        createChannel(channelId, channelName, "Notifications for the whole app")
        postNotification(tag, 1243, notification)
    }


    private fun isBackground(): Boolean {
        return !HmaApplication.fromApplication(application).isForeground
    }

    /**
     * Tapping opens MessageActivity with the reservation detail and the list beneath it, so Back
     * goes to detail, then list. The fixed request code 4000 means all message notifications share
     * one PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest message's.
     */
    private fun createMessageIntent(conversationId: String?, reservationId: String?, hotelId: String, isNew: Boolean) : PendingIntent {
        val messageIntent = Intent(this, MessageActivity::class.java)
                .putExtras(MessageBundleHelper.createArguments(conversationId, reservationId, hotelId, isNew, UserRole.GUEST.toString()))
        val detailIntent =  Intent(this, ReservationDetailActivity::class.java)
                .putExtras(ReservationBundleHelper.createArguments(reservationId, UserRole.GUEST.toString()))
        val listIntent = Intent(this, ReservationListActivity::class.java)
        return pendingIntentFactory.createWithStack(this, messageIntent, detailIntent, listIntent, 4000)
    }

    private fun createReservationStatePendingIntent(state: ReservationState?, reservationId: String?, userType: String) : PendingIntent {
        val intent = activityRouter.createStateIntent(state, reservationId, userType)
        // Using the id's hash as the request code keeps PendingIntents for different reservations
        // apart, so FLAG_UPDATE_CURRENT does not overwrite another reservation's extras; a null id
        // maps to 0.
        val uniqueRequestCode = reservationId?.hashCode() ?: 0
        return pendingIntentFactory.create(this, intent, uniqueRequestCode)
    }

    private fun createAssignmentPendingIntent(keyState: KeyState?, assignmentId: String?, userType: String) : PendingIntent {
        val intent = activityRouterAssignment.createDeviceIntent(keyState, assignmentId, userType)
        // Same request-code scheme as for reservations, keyed on the assignment id hash, with 0
        // when the id is null.
        val uniqueRequestCode = assignmentId?.hashCode() ?: 0
        return pendingIntentFactory.create(this, intent, uniqueRequestCode)
    }

    private fun parseNotificationContent(data: Map<String, String>) : Map<String, String> {
        // Starts as an empty map, which is returned when the content key is missing or parsing
        // fails. A JsonSyntaxException is reported to analytics and not rethrown.
        var content : Map<String, String> = HashMap()
        if (data[KEY_NOTIFICATION_CONTENT.value] != null) {
            try {
                content = Gson().fromJson(data[KEY_NOTIFICATION_CONTENT.value], MutableMap::class.java) as Map<String, String>
            } catch (e : JsonSyntaxException) {
                AnalyticsTracker.trackException(GcmHandlerService::class.java.simpleName, "getNotificationContent", e)
            }
        }

        return content
    }

    private fun readType(data: Map<String, String>) : NotificationType {
        val typeStr = data[KEY_NOTIFICATION_TYPE.value]
        return if (typeStr != null) {
            // A missing key yields UNKNOWN. A present value that fromValue does not map returns
            // null, and the !! then throws out of onMessageReceived.
            NotificationType.fromValue(typeStr)!!
        } else {
            NotificationType.UNKNOWN
        }
    }

    private fun readTypeV2(data: Map<String, String>) : NotificationType {
        // Mirrors readType but reads the v2 type key, with the same UNKNOWN fallback and the same
        // throw on an unmapped value.
        val typeStr = data[KEY_NOTIFICATION_TYPE_V2.value]
        return if (typeStr != null) {
            NotificationType.fromValue(typeStr)!!
        } else {
            NotificationType.UNKNOWN
        }
    }

    private fun readVersion(data: Map<String, String>) : Int {
        val version = data[KEY_NOTIFICATION_VERSION.value]
        // For example, "2" gives 2 and an absent key gives 1; a non-numeric value such as "abc"
        // throws NumberFormatException, which propagates out of onMessageReceived.
        return version?.toInt() ?: 1
    }

    private fun isValidPush(msg: RemoteMessage) : Boolean {
        if (!firebasePushVerification.isAcceptable(msg)) {
            if (applicationState.getState() == ApplicationStateStore.RegistrationState.REGISTERED) {
                val content = parseNotificationContent(msg.data)
                // When the content carries an app instance id, the push is accepted only if it
                // equals this install's stored id, so pushes addressed to another install are
                // dropped; a push without one is accepted.
                val instanceId = content[KEY_CONTENT_APP_INSTANCE_ID.value]
                if (instanceId != null) {
                    return applicationStorage.appInstanceId == instanceId
                }
                return true
            }
        }
        return false
    }

    private fun postNotification(tag: String?, id: Int, notification: Notification) {
        // Without the granted permission the notification is silently dropped, although the syncs
        // and event posts that preceded it have already run.
        val isPostNotificationAllowed = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        if (!isPostNotificationAllowed) {
            return
        }
        notificationManagerCompat.notify(tag, id, notification)
    }

    private suspend fun syncReservations() {
        // async is awaited immediately, so the caller suspends until the sync finishes. Storage is
        // replaced only on success with a non-null list; a failure keeps the old data and skips
        // rescheduling.
        scope.async(taskSource.primaryTask()) {
            val result = reservationRepository.syncReservations()
            val reservations = result.value
            if (!result.isError() && reservations != null) {
                reservationStorage.replaceReservations(reservations)
                lockInfoStorage.saveLocksForReservations(reservations)
                // Rescheduling runs after replaceReservations so that it reads the newly stored
                // list.
                rescheduleCheckIn()
            }
        }.await()
    }

    private suspend fun syncAssignments() {
        scope.async(taskSource.primaryTask()) {
            // On error, the stored assignments stay untouched and the error is only logged; on
            // success, the whole stored list is replaced with the result.
            val result = assignmentInteractor.fetchAssignmentsWithTimeout()

            if (result.isError()) {
                val exception = result.error()
                Timber.tag(TAG).e(exception, "Failed to sync reservations")
            } else {
                assignmentStorage.setAssignments(result.value)
            }
        }.await()
    }

    private fun rescheduleCheckIn() {
        val reservations = reservationStorage.reservations
        // Whatever findCheckInReservation returns, including null, is passed to the scheduler,
        // which decides which alarm is set.
        val notifiableCheckInReservation = ReservationUtils.findCheckInReservation(reservations)
        notificationScheduler.scheduleCheckInAlarm(notifiableCheckInReservation)
    }

    private fun createChannel(channelId: String, name: String, description: String) {
        // Notification channels exist only from API 26; below that, the channel id on a
        // notification is ignored. Creating an existing channel again updates its name and
        // description without duplicating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description = description
            // Register the channel with the system
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    companion object {
        /**
         * cancelAll removes every notification this app has posted, not only those posted by this
         * service.
         */
        fun clearNotifications(context: Context) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.cancelAll()
        }
    }

    /**
     * Builds the PendingIntents used as notification tap targets, each with a synthetic back stack
     * so Back from the opened screen stays inside the app.
     */
    class PendingIntentFactory {

        /**
         * addNextIntentWithParentStack places the parents declared for the target activity in the
         * manifest beneath it, so Back walks up that declared hierarchy.
         */
        fun create(context: Context, intent: Intent, requestCode: Int) : PendingIntent {
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntentWithParentStack(intent)
            return stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        /**
         * The intents are added in explicit order, and the last one added ends up on top: list at
         * the bottom, then detail, then message. FLAG_IMMUTABLE is set because API 31 and later
         * require every PendingIntent to declare its mutability.
         */
        fun createWithStack(context: Context, messageIntent: Intent, detailIntent: Intent, listIntent: Intent, requestCode: Int) : PendingIntent {
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addNextIntent(listIntent)
            stackBuilder.addNextIntent(detailIntent)
            stackBuilder.addNextIntent(messageIntent)

            return stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
