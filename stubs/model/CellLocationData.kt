/*
 * Stand-in for the outside data-collector library's CellLocationData (not served): one
 * neighbouring cell as the collector reports it. Every measure may be missing (null).
 */
package model

import java.io.Serializable

data class CellLocationData(
    var cid: Long? = null,
    var lac: Int? = null,
    var rnc: Int? = null,
    var mcc: Int? = null,
    var mnc: Int? = null,
    var signal: Int? = null,
    var psc: Int? = null,
    var tac: Int? = null,
    var pci: Int? = null,
    var bsic: Int? = null,
    var rsrq: Int? = null,
    var cqi: Int? = null,
    var snr: Int? = null,
    var timingAdvance: Int? = null,
    var bandwidth: Int? = null,
    var rxqual: Int? = null,
    var arfcn: Int? = null
) : Serializable
