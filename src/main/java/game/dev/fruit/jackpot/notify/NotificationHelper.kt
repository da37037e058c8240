package game.dev.fruit.jackpot.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.graphics.Color
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import game.dev.fruit.jackpot.activity.MainActivity
import gamedev.fruit.jackpot.R

object NotificationHelper {
  fun showNotification(context : Context, remoteMessage : RemoteMessage) {
    val channelId = context.getString(R.string.app_name)
    val manager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val name = context.getString(R.string.app_name)
      val description = context.getString(R.string.app_name)
      val importance = NotificationManager.IMPORTANCE_HIGH
      val mChannel = NotificationChannel(channelId, name, importance)
      mChannel.description = description

      manager.createNotificationChannel(mChannel)
    }
    val rawBuilder = NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.ic_project6_notify).setAutoCancel(true)
        .setColor(Color.WHITE).setContentTitle(context.getString(R.string.app_name))
    val notification = remoteMessage.notification ?: return
    val builder = rawBuilder.setContentText(notification.body)
    val intent = Intent(context, MainActivity::class.java).setFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
    builder.setContentIntent(PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT))
    manager.cancelAll()
    manager.notify(this::class.java.simpleName, 0, builder.build())
  }
}
