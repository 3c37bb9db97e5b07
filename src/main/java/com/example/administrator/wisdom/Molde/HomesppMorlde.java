package com.example.administrator.wisdom.Molde;

import java.util.List;

public class HomesppMorlde {
    public String status;
    public String onLine;//设备离线 / 设备在线 / 暂未绑定
    public String bed;//0 离床 1 在床 2 未知
    public String name;
    public String icon;
    public String heart;
    public String breath;
    public String move;
    public String typeH;//血压 yes/no/un
    public String typeB;//呼吸
    public String typeT;//心血管
    public List<HxpModleds> details;//异常体征

}
