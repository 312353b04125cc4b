package com.qualevan.overtake.accuracy;

import java.io.IOException;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

public class Utilities {

    public static boolean check() throws ParseException {
        Date endDate = new SimpleDateFormat("dd/MM/yyyy hh:mm").parse("06/08/2019 17:00");
        Date current = getDate();
        return current.getTime()>endDate.getTime();
    }

    public static Date getDate() {
        final Date[] ret = {null};
        Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                String[] TIME_SERVERS = {"ntp02.oal.ul.pt", "ntp04.oal.ul.pt", "ntp.xs4all.nl"};
                NTPUDPClient timeClient = new NTPUDPClient();
                timeClient.setDefaultTimeout(5000);
                for(String server : TIME_SERVERS){
                    InetAddress inetAddress;
                    try {
                        inetAddress = InetAddress.getByName(server);
                        TimeInfo timeInfo = timeClient.getTime(inetAddress);
                        long returnTime = timeInfo.getReturnTime();   //local device time
                        Date time = new Date(returnTime);
                        ret[0] = time;
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thr.start();
        try {
            thr.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Date date = ret[0];
        return date;
    }

}
