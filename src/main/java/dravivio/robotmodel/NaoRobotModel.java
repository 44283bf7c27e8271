/*
 * Builds the model of a 22-joint robot: one head part, one HingeJointModel per JointID constant,
 * three sensors, one beam effector, and the path of its scene file. JointID, SensorID and
 * EffectorID share one numbering (0 to 21, 22 to 24, and 25), so their values never clash. Each
 * joint is put into the joint map under its own enum constant.
 */
package dravivio.robotmodel;

public class NaoRobotModel extends SimsparkRobotModel
{
    /**
     * Each constant carries its value, a sensor name ending in "j" plus a digit, an effector name
     * with the same stem and "e", and integer lower and upper limits. For example, JOINTID_RLEG_4
     * has sensor name "rlj4", effector name "rle4" and the range -130 to 1. Left and right limits
     * are often mirror images with the signs swapped: RARM_2 spans -95..1 against LARM_2 at
     * -1..95. RLEG_1 and LLEG_1 share the same range, -90..1.
     */
    public enum JointID
    {
        JOINTID_HEAD_YAW(0, "hj1", "he1", -120, 120),
        JOINTID_HEAD_PITCH(1, "hj2", "he2", -45, 45),
        JOINTID_RARM_1(2, "raj1", "rae1", -120, 120),
        JOINTID_RARM_2(3, "raj2", "rae2", -95, 1),
        JOINTID_RARM_3(4, "raj3", "rae3", -120, 120),
        JOINTID_RARM_4(5, "raj4", "rae4", -1, 90),
        JOINTID_LARM_1(6, "laj1", "lae1", -120, 120),
        JOINTID_LARM_2(7, "laj2", "lae2", -1, 95),
        JOINTID_LARM_3(8, "laj3", "lae3", -120, 120),
        JOINTID_LARM_4(9, "laj4", "lae4", -90, 1),
        JOINTID_RLEG_1(10, "rlj1", "rle1", -90, 1),
        JOINTID_RLEG_2(11, "rlj2", "rle2", -45, 25),
        JOINTID_RLEG_3(12, "rlj3", "rle3", -25, 100),
        JOINTID_RLEG_4(13, "rlj4", "rle4", -130, 1),
        JOINTID_RLEG_5(14, "rlj5", "rle5", -45, 75),
        JOINTID_RLEG_6(15, "rlj6", "rle6", -25, 45),
        JOINTID_LLEG_1(16, "llj1", "lle1", -90, 1),
        JOINTID_LLEG_2(17, "llj2", "lle2", -25, 45),
        JOINTID_LLEG_3(18, "llj3", "lle3", -25, 100),
        JOINTID_LLEG_4(19, "llj4", "lle4", -130, 1),
        JOINTID_LLEG_5(20, "llj5", "lle5", -45, 75),
        JOINTID_LLEG_6(21, "llj6", "lle6", -45, 25);

        int value;
        String sensorName;
        String effectorName;
        int min;
        int max;

        JointID(int value, String sensorName, String effectorName, int min,
                int max)
        {
            this.value = value;
            this.sensorName = sensorName;
            this.effectorName = effectorName;
            this.min = min;
            this.max = max;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Returns the same "JID" for every constant, unlike SensorID, which stores a type per
         * constant.
         */
        public String getType()
        {
            return "JID";
        }

        public String getSensorName()
        {
            return sensorName;
        }

        public String getEffectorName()
        {
            return effectorName;
        }

        /**
         * Only reports the stored limit; this constructor does not pass min or max to the joint
         * models.
         */
        public int getMin()
        {
            return min;
        }

        public int getMax()
        {
            return max;
        }
    }

    /**
     * Values continue after the last joint value, 21. toString gives the short name, such as "rf".
     */
    public enum SensorID
    {
        GYRO_TORSO(22, "GYR", "torso"), FRP_LEFT_FOOT(23, "FRP", "lf"),
        FRP_RIGHT_FOOT(24, "FRP", "rf");

        int value;
        String type;
        String name;

        SensorID(int value, String type, String name)
        {
            this.value = value;
            this.type = type;
            this.name = name;
        }

        public int getValue()
        {
            return value;
        }

        public String getType()
        {
            return type;
        }

        public String getName()
        {
            return name;
        }

        @Override
        public String toString()
        {
            return this.name;
        }
    }

    /**
     * The only effector beyond the joints; its value, 25, follows the last sensor.
     */
    public enum EffectorID
    {
        BEAM(25, "BEAM", "beam");

        int value;
        String type;
        String name;

        EffectorID(int value, String type, String name)
        {
            this.value = value;
            this.type = type;
            this.name = name;
        }

        public int getValue()
        {
            return value;
        }

        public String getType()
        {
            return type;
        }

        public String getName()
        {
            return name;
        }

        @Override
        public String toString()
        {
            return this.name;
        }
    }

    /**
     * super receives the model's name. Joints, sensors and the effector are then added to the maps
     * that the superclass provides.
     */
    public NaoRobotModel()
    {
        super("Nao");

        addPart(new RobotPart("head", RobotPart.RobotPartType.SPHERE, 0.0, 0.0,
                              0.0, 0.0, 0.0));

        // Each joint is a hinge named after its constant, such as "JOINTID_HEAD_YAW", since
        // String.valueOf uses the enum's default toString. The sensor and effector names come from
        // the constant itself, so renaming a constant also changes the joint model's name.
        mapJointModel.put(JointID.JOINTID_HEAD_YAW,
                          new HingeJointModel(JointID.JOINTID_HEAD_YAW.getSensorName(),
                                              JointID.JOINTID_HEAD_YAW.getEffectorName(),
                                              JointID.JOINTID_HEAD_YAW));
        mapJointModel.put(JointID.JOINTID_HEAD_PITCH,
                          new HingeJointModel(JointID.JOINTID_HEAD_PITCH.getSensorName(),
                                              JointID.JOINTID_HEAD_PITCH.getEffectorName(),
                                              JointID.JOINTID_HEAD_PITCH));
        mapJointModel.put(JointID.JOINTID_RARM_1,
                          new HingeJointModel(JointID.JOINTID_RARM_1.getSensorName(),
                                              JointID.JOINTID_RARM_1.getEffectorName(),
                                              JointID.JOINTID_RARM_1));
        mapJointModel.put(JointID.JOINTID_RARM_2,
                          new HingeJointModel(JointID.JOINTID_RARM_2.getSensorName(),
                                              JointID.JOINTID_RARM_2.getEffectorName(),
                                              JointID.JOINTID_RARM_2));
        mapJointModel.put(JointID.JOINTID_RARM_3,
                          new HingeJointModel(JointID.JOINTID_RARM_3.getSensorName(),
                                              JointID.JOINTID_RARM_3.getEffectorName(),
                                              JointID.JOINTID_RARM_3));
        mapJointModel.put(JointID.JOINTID_RARM_4,
                          new HingeJointModel(JointID.JOINTID_RARM_4.getSensorName(),
                                              JointID.JOINTID_RARM_4.getEffectorName(),
                                              JointID.JOINTID_RARM_4));
        mapJointModel.put(JointID.JOINTID_LARM_1,
                          new HingeJointModel(JointID.JOINTID_LARM_1.getSensorName(),
                                              JointID.JOINTID_LARM_1.getEffectorName(),
                                              JointID.JOINTID_LARM_1));
        mapJointModel.put(JointID.JOINTID_LARM_2,
                          new HingeJointModel(JointID.JOINTID_LARM_2.getSensorName(),
                                              JointID.JOINTID_LARM_2.getEffectorName(),
                                              JointID.JOINTID_LARM_2));
        mapJointModel.put(JointID.JOINTID_LARM_3,
                          new HingeJointModel(JointID.JOINTID_LARM_3.getSensorName(),
                                              JointID.JOINTID_LARM_3.getEffectorName(),
                                              JointID.JOINTID_LARM_3));
        mapJointModel.put(JointID.JOINTID_LARM_4,
                          new HingeJointModel(JointID.JOINTID_LARM_4.getSensorName(),
                                              JointID.JOINTID_LARM_4.getEffectorName(),
                                              JointID.JOINTID_LARM_4));
        // The six leg joints of each side follow the same pattern. A joint left out here would
        // have no model, even though JointID declares it.
        mapJointModel.put(JointID.JOINTID_RLEG_1,
                          new HingeJointModel(JointID.JOINTID_RLEG_1.getSensorName(),
                                              JointID.JOINTID_RLEG_1.getEffectorName(),
                                              JointID.JOINTID_RLEG_1));
        mapJointModel.put(JointID.JOINTID_RLEG_2,
                          new HingeJointModel(JointID.JOINTID_RLEG_2.getSensorName(),
                                              JointID.JOINTID_RLEG_2.getEffectorName(),
                                              JointID.JOINTID_RLEG_2));
        mapJointModel.put(JointID.JOINTID_RLEG_3,
                          new HingeJointModel(JointID.JOINTID_RLEG_3.getSensorName(),
                                              JointID.JOINTID_RLEG_3.getEffectorName(),
                                              JointID.JOINTID_RLEG_3));
        mapJointModel.put(JointID.JOINTID_RLEG_4,
                          new HingeJointModel(JointID.JOINTID_RLEG_4.getSensorName(),
                                              JointID.JOINTID_RLEG_4.getEffectorName(),
                                              JointID.JOINTID_RLEG_4));
        mapJointModel.put(JointID.JOINTID_RLEG_5,
                          new HingeJointModel(JointID.JOINTID_RLEG_5.getSensorName(),
                                              JointID.JOINTID_RLEG_5.getEffectorName(),
                                              JointID.JOINTID_RLEG_5));
        mapJointModel.put(JointID.JOINTID_RLEG_6,
                          new HingeJointModel(JointID.JOINTID_RLEG_6.getSensorName(),
                                              JointID.JOINTID_RLEG_6.getEffectorName(),
                                              JointID.JOINTID_RLEG_6));
        mapJointModel.put(JointID.JOINTID_LLEG_1,
                          new HingeJointModel(JointID.JOINTID_LLEG_1.getSensorName(),
                                              JointID.JOINTID_LLEG_1.getEffectorName(),
                                              JointID.JOINTID_LLEG_1));
        mapJointModel.put(JointID.JOINTID_LLEG_2,
                          new HingeJointModel(JointID.JOINTID_LLEG_2.getSensorName(),
                                              JointID.JOINTID_LLEG_2.getEffectorName(),
                                              JointID.JOINTID_LLEG_2));
        mapJointModel.put(JointID.JOINTID_LLEG_3,
                          new HingeJointModel(JointID.JOINTID_LLEG_3.getSensorName(),
                                              JointID.JOINTID_LLEG_3.getEffectorName(),
                                              JointID.JOINTID_LLEG_3));
        mapJointModel.put(JointID.JOINTID_LLEG_4,
                          new HingeJointModel(JointID.JOINTID_LLEG_4.getSensorName(),
                                              JointID.JOINTID_LLEG_4.getEffectorName(),
                                              JointID.JOINTID_LLEG_4));
        mapJointModel.put(JointID.JOINTID_LLEG_5,
                          new HingeJointModel(JointID.JOINTID_LLEG_5.getSensorName(),
                                              JointID.JOINTID_LLEG_5.getEffectorName(),
                                              JointID.JOINTID_LLEG_5));
        // Last joint; after this line, every value from 0 to 21 has an entry, one per constant.
        mapJointModel.put(JointID.JOINTID_LLEG_6,
                          new HingeJointModel(JointID.JOINTID_LLEG_6.getSensorName(),
                                              JointID.JOINTID_LLEG_6.getEffectorName(),
                                              JointID.JOINTID_LLEG_6));

        // Sensors are keyed by this class's own SensorID, a type distinct from
        // DefaultRobotModel.SensorID, so constants with equal names in the two models are
        // different keys. The empty braces create an anonymous SensorModel subclass.
        mapSensorModel.put(SensorID.GYRO_TORSO,
                           new SensorModel(SensorID.GYRO_TORSO.getName(),
                                           SensorID.GYRO_TORSO.getType()){});
        mapSensorModel.put(SensorID.FRP_RIGHT_FOOT,
                           new SensorModel(SensorID.FRP_RIGHT_FOOT.getName(),
                                           SensorID.FRP_RIGHT_FOOT.getType()){});
        mapSensorModel.put(SensorID.FRP_LEFT_FOOT,
                           new SensorModel(SensorID.FRP_LEFT_FOOT.getName(),
                                           SensorID.FRP_LEFT_FOOT.getType()){});

        // Registered like the sensors, with name "beam" and type "BEAM", through an anonymous
        // EffectorModel subclass.
        mapEffectorModel.put(EffectorID.BEAM,
                             new EffectorModel(EffectorID.BEAM.getName(),
                                               EffectorID.BEAM.getType()){});

        // Called last, after every joint, sensor and effector is registered, with a relative path.
        setRsgFile("rsg/agent/nao/nao.rsg");
    }
}
