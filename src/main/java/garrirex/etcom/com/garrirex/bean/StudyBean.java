/*
 * Holds six int values, subSum, rrate, credit, gtCount, remain and statis, each with a plain
 * getter and setter and no other logic. Unset fields read as 0, so a zero cannot be told apart
 * from a value that was never set.
 */
package garrirex.etcom.com.garrirex.bean;

public class StudyBean {
   private int subSum;
   private int rrate;
   private int credit;
   private int gtCount;
   private int remain;
   private int statis;

   public int getSubSum() {
      return subSum;
   }

   public void setSubSum(int subSum) {
      this.subSum = subSum;
   }

   public int getRrate() {
      return rrate;
   }

   public void setRrate(int rrate) {
      this.rrate = rrate;
   }

   public int getCredit() {
      return credit;
   }

   public void setCredit(int credit) {
      this.credit = credit;
   }

   public int getGtCount() {
      return gtCount;
   }

   public void setGtCount(int gtCount) {
      this.gtCount = gtCount;
   }

   public int getRemain() {
      return remain;
   }

   public void setRemain(int remain) {
      this.remain = remain;
   }

   public int getStatis() {
      return statis;
   }

   public void setStatis(int statis) {
      this.statis = statis;
   }
}
