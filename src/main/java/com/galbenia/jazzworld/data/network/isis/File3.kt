/*
 * Encrypts and decrypts fixed strings through the GCM helpers in EncryptionServices and logs each
 * result under one shared tag. Two functions build their key by joining simosaTitle() and
 * simosaBalance(), so both depend on those helpers' output staying the same. The feed function
 * takes its key from keyFeed() in DataManager instead. mergingStringsDecr returns the decrypted
 * text for a ciphertext made with the merged key, while the other two functions only log.
 */
package com.galbenia.jazzworld.data.network.isis

import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import app.util.AppLogger

fun encryptAndDecryptForFeed(){
    // The secret is the second argument to encryptionGCM but the third to decryptionGCM below, so
    // the two calls must be changed together to keep the round trip working.
    val encryptedValue2 = EncryptionServices.encryptionGCM("", "FEED_SECRET_0001".toString(),DataManager.getInstance().keyFeed())
    AppLogger.log("TAG_SIMOSA_TITLE", "mergingStrings encryptedValue2:$encryptedValue2, plainText:WIfKml3nzyqSsYWfkmGy/V73H4foU7S5tlTpDlqGvLbPRKwLVD/Nty2QPrjweL4dlxZNum+oBJHe1Uxblc1WVoyfMw625GPF/hLbGxJCTw==")
    val decrytedValue = EncryptionServices.decryptionGCM(encryptedValue2, DataManager.getInstance().keyFeed(),"FEED_SECRET_0001".toString())
    AppLogger.log("TAG_SIMOSA_TITLE", "mergingStrings decrytedValue:$decrytedValue")

}

// The merged title and balance strings serve as the key for the values below
fun mergingStrings(){
    // Each helper reverses its constant and swaps the halves: for example, "abcdef" reverses to
    // "fedcba", splits at 3 and becomes "cbafed". The order of the two parts matters, because
    // putting balance first would give a different key.
    val mergedString = simosaTitle() + simosaBalance()
    AppLogger.log("TAG_SIMOSA_TITLE", "mergingStrings length:${mergedString.length}")

    val encryptedValue = EncryptionServices.encryptionGCM("RZDDqSm2vB62qODrlWfr6i2DO5+ZAJb55z2rBF6P56ZAPzaIQI+gTK4/6eFRT+ea".toString(), key = mergedString)
    AppLogger.log("TAG_SIMOSA_TITLE", "mergingStrings encryptedValue:$encryptedValue, plainText:RZDDqSm2vB62qODrlWfr6i2DO5+ZAJb55z2rBF6P56ZAPzaIQI+gTK4/6eFRT+ea")

    val encryptedValue1 = EncryptionServices.encryptionGCM("brO65jmwmyG/hKD1nTK0il+qOZelF+Kn8VSnWEXvleKb4RP74TMKqhbMnMiol4FY".toString(), key = mergedString)
    AppLogger.log("TAG_SIMOSA_TITLE", "mergingStrings encryptedValue1:$encryptedValue1, plainText:brO65jmwmyG/hKD1nTK0il+qOZelF+Kn8VSnWEXvleKb4RP74TMKqhbMnMiol4FY")


    val encryptedValue2 = EncryptionServices.encryptionGCM("WIfKml3nzyqSsYWfkmGy/V73H4foU7S5tlTpDlqGvLbPRKwLVD/Nty2QPrjweL4dlxZNum+oBJHe1Uxblc1WVoyfMw625GPF/hLbGxJCTw==".toString(), key = mergedString)

    val encryptedValue3 = EncryptionServices.encryptionGCM("ac95UegMlsc,8dgA8iBryt4,s6/n+QJertJ,JuLuprjKHpD,I2yzXJf5xZs,1bCw36KXsx1,PScxgaZAMhJ,M9XMxCQcCvR,DsuJSfT96Up,9ucK7Kz7fWo,j7ZoA/sZNe9,2QLYkvFYnAr,pIU4gO0cdXA,DjiKD+6pPIh,r/A6jENjrA5,/lw4SXsskPl,R9NtOQ19bec,7EoEf2M5iaP,DTM1VtFPiVq,M6oDD7825OP,TJHPygroCWm,m3x9ePwtwy9,WURnrywI/QX,AbxNWSrCXct,OSJoJd/+mH9,uMtMBQCQfpc,Mx3nfo8BSiY,M4trxlVt26P,xIh3EGnBFYw,7IFy/mvhxu+,77wk66kYZlk,cxvx5DJTgM8,AbWkoYMT3E7".toString(), key = mergedString)
    AppLogger.log("TAG_SIMOSA_TITLE", "mergingStrings encryptedValue3:$encryptedValue3, plainText:WIfKml3nzyqSsYWfkmGy/V73H4foU7S5tlTpDlqGvLbPRKwLVD/Nty2QPrjweL4dlxZNum+oBJHe1Uxblc1WVoyfMw625GPF/hLbGxJCTw==")

    // Decryption uses the same merged key as the encryption at the top of this function, so
    // changing either part between the two calls breaks the round trip.
    val decrytedValue = EncryptionServices.decryptionGCM(encryptedValue, mergedString)
    AppLogger.log("TAG_SIMOSA_TITLE", "mergingStrings decrytedValue:$decrytedValue")
}


fun mergingStringsDecr(param0: String):String{
    // Rebuilds the merged key exactly as mergingStrings does, so ciphertexts made there decrypt
    // here only while both builds stay identical.
    val mergedString = simosaTitle() + simosaBalance()
    val decrytedValue = EncryptionServices.decryptionGCM(param0,mergedString)
    // Only the length of the decrypted text is logged, not the text itself.
    AppLogger.log("TAG_SIMOSA_TITLE", "mergingStrings param1 length:${decrytedValue.length}")
    return decrytedValue
}
