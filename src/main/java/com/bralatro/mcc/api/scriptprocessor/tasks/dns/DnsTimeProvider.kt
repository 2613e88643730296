package com.bralatro.mcc.api.scriptprocessor.tasks.dns

import android.content.Context
import android.os.SystemClock
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Random

private const val QUERY_TIMEOUT_MS = 5000
private const val RECEIVE_PACKET_SIZE = 512
private const val NUM_DNS_WARMUP = 10
private const val DNS_NO_ERROR = 0
private const val DNS_FORMAT_ERROR = 1
private const val DNS_NAME_ERROR = 3

class DnsTimeProvider(context: Context) {

    private var socket: DatagramSocket? = null


    // Checks that id matches the that request, then gets response type and time taken
    // Returns dnsResponse object containing: response type, length of response (time)
    private fun parseResponse(buffer: IntArray, testId: ByteArray, dnsTime: Long): DnsResult {

        val dnsResult = DnsResult()

        // If ID of response and request match
        if ((buffer[0].toByte() == testId[0]) && (buffer[1].toByte() == testId[1]))
        {
            var errorCode = 0
            var binary = ""

            // Convert 4th string of DNS packet to int, then convert to binary string
            val tmp = String.format("", Integer.toBinaryString(buffer[3] and 255))
            // Replace blank space with zeroes
            binary = tmp.replace(' ', '0')

            // Then get last 4 values of string
            binary = binary.substring(4)

            // This is the error code, in binary format given our limits
            errorCode = Integer.parseInt(binary, 2)


            when (errorCode) {
                // No Error
                DNS_NO_ERROR -> {

                    dnsResult.errorCode = 0

                    dnsResult.time = dnsTime
                }

                // Format Error
                DNS_FORMAT_ERROR -> {
                    dnsResult.errorCode = 10
                }

                // Name Error
                DNS_NAME_ERROR -> {
                    dnsResult.errorCode = 7
                }

                // Any other error
                else -> {
                    dnsResult.errorCode = 11
                }
            }
        }

        return dnsResult
    }


    // Build dns query byte array
    // Returns dns query byte array
    private fun buildQuery(testName: String): ByteArray? {
        // Build Random String
        val random = Random()
        val random2 = Random()

        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ123456789"
        val id1 = chars[random.nextInt(chars.length)]
        val id2 = chars[random2.nextInt(chars.length)]

        // DNS ID to verify sent and received queries
        var testId = "$id1$id2"

        // Header bytes start here
        testId += ""

        val name = testName.split(".")

        if (testName.length < 2)
            return null

        // Iterate through alphanumerical values of domain name
        for (str in name) {
            // Get length
            val size = str.length

            // Get single char and concat with host
            testId += size.toChar()

            testId += str
        }

        // End with zero
        testId += ""

        return testId.toByteArray(Charsets.US_ASCII)
    }


    private fun warmUpDns(primaryDns: String?, secondaryDns: String?)
    {
        for (i in 0 until NUM_DNS_WARMUP) {
            val testId = buildQuery("google.com") ?: continue

            val hostIp = primaryDns ?: secondaryDns ?: continue

            var socket: DatagramSocket? = null
            try {
                // Send query to DNS server using socket
                val hostAddress = InetAddress.getByName(hostIp)

                // Network packet to send to DNS server
                val packet = DatagramPacket(testId, testId.size, hostAddress, 53)

                socket = DatagramSocket()
                socket.send(packet)

                // 1 second timeout
                socket.soTimeout = 1000

                // Receive from a DNS server here
                val buffer = ByteArray(RECEIVE_PACKET_SIZE)
                socket.receive(DatagramPacket(buffer,buffer.size))
            } catch (io: IOException) {
                // Ignore exceptions on warm up
            } finally {
                if (socket != null) {
                    socket!!.close()
                    socket!!.disconnect()
                }
            }
        }
    }

    private fun queryDns(endpoint: String, hostIp: String): DnsResult {
        var dnsResult = DnsResult()

        try {
            val testId = buildQuery(endpoint)

            // Host name too short to build a query
            if (testId == null) {
                dnsResult.errorCode = 7
                return dnsResult
            }

            // Send query to DNS server using socket
            val hostAddress = InetAddress.getByName(hostIp)

            // Network packet to send to DNS server
            val packet =
                DatagramPacket(testId, testId.size, hostAddress, 53)

            socket = DatagramSocket()
            socket!!.send(packet)

            // 5 second timeout
            socket!!.soTimeout = QUERY_TIMEOUT_MS

            // Receive from a DNS server here
            val buffer = ByteArray(RECEIVE_PACKET_SIZE)

            val socketPacket = DatagramPacket(buffer,buffer.size)
            // Waits until packet is received
            val start = SystemClock.elapsedRealtime()
            socket!!.receive(socketPacket)

            // Get elapsed time
            val elapsed = SystemClock.elapsedRealtime() - start

            // Turn bytes received into int buffer
            val testBuffer = IntArray(socketPacket.length)
            for (i in testBuffer.indices)
            {
                testBuffer[i] = socketPacket.data[i].toInt().and(0xFF)
            }

            // Parse the response & get results
            val dnsResponse = parseResponse(testBuffer, testId, elapsed)

            dnsResult = dnsResponse

        } catch (e: UnknownHostException) {
            dnsResult.errorCode = 8
        } catch (e: SocketTimeoutException) {
            dnsResult.errorCode = 9
        } catch (io: IOException) {

        } finally {
            if (socket != null) {
                socket!!.close()
                socket!!.disconnect()
            }
        }
        return dnsResult
    }

    fun getDnsTime(hostName: String, primaryDns: String?, secondaryDns: String?): DnsResult {

        // Warm the data connection before the measured request
        warmUpDns(primaryDns, secondaryDns)

        // This is the actual request, that will be measured
        // This returns the time it took to make the request, if successful
        var dnsResult = DnsResult()
        if (primaryDns != null) {
            dnsResult = queryDns(hostName, primaryDns)
        } else if (secondaryDns != null) {
            return queryDns(hostName, secondaryDns)
        }

        // Try secondary DNS
        if ((dnsResult.time == -1L || dnsResult.errorCode > 0) && secondaryDns != null) {
            // Try backup DNS
            dnsResult = queryDns(hostName, secondaryDns)
        }

        return dnsResult
    }
}
