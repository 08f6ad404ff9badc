/*
 * Holds UUID::randomUUID as a function value, so each call yields a fresh random UUID.
 */
package app.sessions

import java.util.UUID

internal val randomUuid: () -> UUID = UUID::randomUUID
