package app.assignment

/**
 * The assignment list the backend answers is stored as it comes, so the network name stands for
 * the one Assignment type.
 */
typealias CloudAssignment = model.Assignment
