/*
 * Declares an empty interface that has no members to implement.
 */
package com.alvovan.network.mvp.base

interface BaseModel {
}
