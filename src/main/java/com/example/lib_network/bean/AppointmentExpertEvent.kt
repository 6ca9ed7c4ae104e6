/*
 * Holds one expert appointment's choices: hospital coordinates, area, hospital, doctor and
 * department, each name paired with its id, plus the doctor photo and hospital address.
 */
package com.example.lib_network.bean

/**
 * All twelve properties are mutable and non-null; doctorid is a String while the other ids are
 * Int.
 */
data class AppointmentExpertEvent(var hospital_latitude: String,
                                  var hospital_longitude: String,
                                  var doctor_photo: String,
                                  var area: String,
                                  var areaid: Int,
                                  var hospital: String,
                                  var hospitalId: Int,
                                  var doctor: String,
                                  var doctorid: String,
                                  var department: String,
                                  var departmentid: Int,
                                  var hospitalAddress: String
)
