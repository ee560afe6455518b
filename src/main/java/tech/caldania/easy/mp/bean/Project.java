package tech.caldania.easy.mp.bean;

import tech.caldania.easy.mp.cache.Cache;

/**
 * 小程序项目: what the server says about a mini-program package (its name, version, icon URL,
 * the MD5 of its current package and its home page), plus what this device installed
 * ({@code md5Local}, {@code updateTime}). Kept in {@link Cache} under the project name.
 */
public class Project {
    private String project;
    private String name;
    private String version;
    private String icon;
    private String md5;
    private String home;
    private String md5Local;
    private long updateTime;

    public String getProject() {
        return project;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getIcon() {
        return icon;
    }

    public String getMd5() {
        return md5;
    }

    public String getHome() {
        return home;
    }

    public String getMd5Local() {
        return md5Local;
    }

    public void setMd5Local(String md5Local) {
        this.md5Local = md5Local;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 保存: stores this project so the next start knows which package is installed.
     */
    public void save() {
        Cache.getInstance().save(project, this);
    }

    @Override
    public String toString() {
        return "Project{project=" + project + ", name=" + name + ", version=" + version + ", icon=" + icon
                + ", md5=" + md5 + ", md5Local=" + md5Local + ", home=" + home + ", updateTime=" + updateTime + "}";
    }
}
