package app.assignment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ErrorCode
import app.retry.ApiResult
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for managing assignments and exposing them to the UI.
 * It utilizes the `AssignmentInteractor` to fetch and process assignment data,
 * and provides `LiveData` to allow the UI to observe the assignment status.
 *
 * @property assignmentInteractor The `AssignmentInteractor` that handles fetching assignments.
 */
class AssignmentViewModel(
    private val assignmentInteractor: AssignmentInteractor,
    private val lockInfoStorage: LockInfoStorage,
    private val assignmentStorage: AssignmentStorage,

) : ViewModel() {

    /**
     * LiveData holding the list of assignments.
     * This is lazily initialized and can be accessed by the UI layer.
     */
    private val assignmentsLiveData by lazy { MediatorLiveData<ApiResult<List<CloudAssignment>>>() }

    /**
     * LiveData for storing a specific assignment by ID.
     */
    private val assignmentByIdLiveData by lazy { MediatorLiveData<ApiResult<List<CloudAssignment>>>() }

    /**
     * Exposes the `LiveData` for the list of assignments.
     * The UI can observe this LiveData to receive updates when assignments are fetched.
     *
     * @return A `LiveData` object containing a list of [CloudAssignment] or an error.
     */
    val assignments: LiveData<ApiResult<List<CloudAssignment>>>
        get() = assignmentsLiveData

    /**
     * Fetches the assignments using the `AssignmentInteractor`, and processes the result.
     * If successful, it saves the assignments and their lock information,
     * then updates the `assignmentsLiveData`. If the request fails due to an unauthorized error,
     * it clears the stored assignments.
     */
    fun fetchAssignments() {
        // The coroutine is cancelled when the ViewModel is cleared, so a late result then never
        // reaches storage or the LiveData.
        viewModelScope.launch {
            // Fetch assignments from the interactor
            val assignmentsResult = assignmentInteractor.findAssignments()

            // Only UNAUTHORIZED clears storage; other errors keep what was stored before. The `!!`
            // below relies on the interactor pairing every non-error result with data. Storage
            // calls run before observers are notified of the new value.
            if (assignmentsResult.isError) {
                // Handle error scenarios
                if (assignmentsResult.error?.errorCode == ErrorCode.UNAUTHORIZED) {
                    // Clear local data if the error is UNAUTHORIZED
                    assignmentStorage.clearAll()
                }
            } else {
                // Successful fetch: save assignments
                assignmentStorage.setAssignments(assignmentsResult.data!!)

                // Save lock information for the assignments
                lockInfoStorage.saveLocksForAssignments(assignmentsResult.data!!)
            }

            // Update the assignments LiveData with the new result
            assignmentsLiveData.value = assignmentsResult
        }
    }

    /**
     * Exposes the `LiveData` for a specific assignment by its ID.
     * The UI can observe this LiveData to receive updates when a specific assignment is fetched.
     *
     * @return A `LiveData` object containing a specific [CloudAssignment] or an error.
     */
    val assignmentById: LiveData<ApiResult<List<CloudAssignment>>>
        get() = assignmentByIdLiveData

    /**
     * Fetches a specific assignment by its unique ID using the `AssignmentInteractor`.
     * The result updates the `assignmentByIdLiveData`, which the UI can observe.
     *
     * @param assignmentId The unique identifier of the assignment to fetch.
     */
    fun getAssignmentById(assignmentId: String) {
        // This result skips mapResponse, so missing data is not turned into RESOURCE_NOT_FOUND,
        // and nothing is stored. With overlapping calls, whichever finishes last is left in the
        // LiveData.
        viewModelScope.launch {
            // Fetch assignment by ID and update LiveData
            val assignmentResult = assignmentInteractor.findAssignmentById(assignmentId)
            // viewModelScope runs on the main thread, which setting `value` requires.
            assignmentByIdLiveData.value = assignmentResult
        }
    }

}
